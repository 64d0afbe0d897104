/*
 * Backs the mood dialog. It saves a fixed purchase record through SetPurchasedGoods and reports
 * the outcome through two LiveData fields. It asks CheckWhichPaywallShouldBeShown which paywall
 * applies and publishes the answer as an Event in a StateFlow. It holds the dialog's screen state,
 * and it splits the generated mood colors into pages whose size depends on screen height.
 */
package com.mivelio.wory.ui.main.home.list.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.model.PurchasedGoodsModel
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.list.dialog.enum_.MoodColors
import com.mivelio.wory.ui.main.home.list.dialog.model.ColorsPage
import com.mivelio.wory.ui.main.home.list.dialog.model.MoodColor
import com.mivelio.wory.ui.main.home.list.dialog.mood_state.MoodDialogState
import com.mivelio.wory.ui.main.home.list.dialog.usecase.CheckWhichPaywallShouldBeShown
import com.mivelio.wory.ui.main.home.list.usecase.SetPurchasedGoods
import com.mivelio.wory.ui.main.home.sens.senses.popup.types.PaywallType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class MoodDialogViewModel(
    private val setPurchasedGoods: SetPurchasedGoods,
    private val checkWhichPaywallShouldBeShown: CheckWhichPaywallShouldBeShown,
    subscribeToProfileUpdates: SubscribeToProfileUpdates
) : CoroutineViewModel() {


    private val savePurchasesSuccess = MutableLiveData<PurchasedGoodsModel>()
    /**
     * Starts as the same object that onSavingSucceed writes to, so observers of this field receive
     * saved results.
     */
    var globalSavePurchasesSuccess: MutableLiveData<PurchasedGoodsModel> = savePurchasesSuccess
        private set

    private val savePurchasesFailure = MutableLiveData<Failure>()
    var globalSavePurchasesFailure: MutableLiveData<Failure> = savePurchasesFailure
        private set

    val user: Flow<UserModel> = subscribeToProfileUpdates()
    private val _screenState: MutableStateFlow<MoodDialogState> = MutableStateFlow(MoodDialogState.MOOD)
    /**
     * Stays null until the first paywall result arrives.
     */
    val paywallResult: MutableStateFlow<Event<PaywallType>?> = MutableStateFlow(null)

    val screenState: MutableStateFlow<MoodDialogState> = _screenState

    fun setPurchasedGoods() {
        startJob {
            // The list holds one string whose quote characters are part of its value. result takes
            // the failure handler first and the success handler second.
            setPurchasedGoods.invoke(SetPurchasedGoods.SetPurchasedGoodsData(listOf("\"all\""), null, null),
                onResult = { it.result(::onSavingFailed, ::onSavingSucceed) })
        }
    }

    private fun onSavingSucceed(result: PurchasedGoodsModel) {
        savePurchasesSuccess.value = result
        Timber.d(result.toString())
    }

    private fun onSavingFailed(failure: Failure) {
        savePurchasesFailure.value = failure
        Timber.e(failure.toString())
    }

    fun generateColors(currentMood: MoodType, heightInPixels: Int, density: Float): List<ColorsPage> {
        // Converts pixels to dp. For example, 1920 px at density 2.625 gives about 731 dp, which
        // is under 800, so pages get 3 colors.
        val dpHeight = heightInPixels / density

        return if (dpHeight < HEIGHT_SC) {
            buildPage(ITEMS_IN_PAGE3, currentMood)
        } else {
            buildPage(ITEMS_IN_PAGE6, currentMood)
        }
    }

    private fun addMoodColor(i: Int, currentMood: MoodType): MoodColor {
        return MoodColor(MoodColors.generatedColors()[i], currentMood.value)
    }

    /**
     * Starts a new page at every non-zero multiple of itemsPages, and the final partial or full
     * page is added after the loop with flag false. The flag is true only when a page closes at an
     * index of 5 or less. That happens only at index 3, for the first page when pages hold 3
     * items, and never when they hold 6. An empty color list yields one empty page.
     */
    private fun buildPage(itemsPages: Int, currentMood: MoodType): MutableList<ColorsPage> {
        val mutable = arrayListOf<ColorsPage>()
        var page = arrayListOf<MoodColor>()

        for (i in MoodColors.generatedColors().indices) {
            if (i != 0 && i % itemsPages == 0) {
                mutable.add(ColorsPage(page, (i <= ITEMS_IN_PAGE6 - 1)))
                page = arrayListOf()
                page.add(addMoodColor(i, currentMood))
            } else {
                page.add(addMoodColor(i, currentMood))
            }
        }
        mutable.add(ColorsPage(page, false))
        return mutable
    }

    fun changeScreenState(state: MoodDialogState) {
        viewModelScope.launch {
            // StateFlow does not notify collectors again when the emitted state equals the current
            // one.
            _screenState.emit(state)
        }
    }

    fun checkWhichPaywallShouldBeShown() {
        viewModelScope.launch {
            // The failure branch is an empty lambda, so a failed check leaves paywallResult
            // unchanged.
            checkWhichPaywallShouldBeShown.invoke(UseCase.None(),
                onResult = { it.result( { }, ::onPaywallResultObtained) })
        }
    }

    private fun onPaywallResultObtained(paywallType: PaywallType) {
        viewModelScope.launch {
            paywallResult.emit(Event(paywallType))
        }
    }

    private companion object {
        // Screen height in dp below which the smaller page size is used
        const val HEIGHT_SC = 800f
        const val ITEMS_IN_PAGE3 = 3
        /**
         * Also the bound for the first-page flag in buildPage.
         */
        const val ITEMS_IN_PAGE6 = 6
    }
}
