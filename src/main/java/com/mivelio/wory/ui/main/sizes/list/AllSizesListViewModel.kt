/*
 * Holds the sizes list screen's profile and purchase results as LiveData, filled by two use cases.
 * getProfileData asks GetProfile for the user and posts either the user or the failure, each
 * wrapped in an Event. setPurchasedGoods saves the sizes choice through SetPurchasedGoods and
 * posts the returned model or failure without wrapping. Each public global* property points at the
 * same LiveData object as its private field, so observers see every value the handlers set.
 */
package com.mivelio.wory.ui.main.sizes.list

import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.PurchasedGoodsModel
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.list.usecase.SetPurchasedGoods
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import timber.log.Timber

class AllSizesListViewModel(
    private val getProfile: GetProfile,
    private val setPurchasedGoods: SetPurchasedGoods,
) : CoroutineViewModel() {

    private val profile = MutableLiveData<Event<UserModel>>()
    var globalProfileLiveData: MutableLiveData<Event<UserModel>> = profile
        private set

    private val error = MutableLiveData<Event<Failure>>()
    var globalErrorLiveData: MutableLiveData<Event<Failure>> = error
        private set

    private val purchasedGoods = MutableLiveData<PurchasedGoodsModel>()
    var globalPurchasedGoods: MutableLiveData<PurchasedGoodsModel> = purchasedGoods
        private set

    private val purchasedGoodsFailure = MutableLiveData<Failure>()
    var globalPurchasedGoodsFailure: MutableLiveData<Failure> = purchasedGoodsFailure
        private set

    fun setPurchasedGoods() {
        startJob {
            // The sizes list holds one entry, the word all with literal double quotes around it;
            // colors and senses are null, so only sizes is supplied.
            setPurchasedGoods(
                params = SetPurchasedGoods.SetPurchasedGoodsData(
                    colors = null, sizes = listOf("\"all\""), senses = null
                )
            ) {
                // The failure handler goes first and the success handler second, matching the
                // parameter types each one takes.
                it.result(
                    ::onSavingFailed,
                    ::onSavingSucceed,
                )
            }
        }
    }

    private fun onSavingSucceed(result: PurchasedGoodsModel) {
        purchasedGoods.value = result
        Timber.d(result.toString())
    }

    private fun onSavingFailed(failure: Failure) {
        purchasedGoodsFailure.value = failure
        Timber.d(failure.toString())
    }

    fun getProfileData() {
        // Unlike setPurchasedGoods, this call is not wrapped in startJob.
        getProfile(UseCase.None()) {
            it.result(
                ::onGettingProfileFailed,
                ::onGettingProfileSuccess
            )
        }
    }

    private fun onGettingProfileSuccess(result: UserModel) {
        Timber.d(result.toString())
        profile.value = Event(result)
    }

    private fun onGettingProfileFailed(failure: Failure) {
        Timber.e(failure.toString())
        error.value = Event(failure)
    }
}
