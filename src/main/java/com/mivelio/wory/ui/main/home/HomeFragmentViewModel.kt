/*
 * Runs the home screen's requests through injected use cases and publishes each outcome for the
 * fragment to observe. Each request passes its params and a callback to a use case, and `result`
 * routes the outcome to a failure handler or a success handler. Those handlers set a LiveData
 * wrapped in Event, or emit into a StateFlow from a new coroutine. Requests start through
 * `startJob`, `viewModelScope.launch` or a direct call. The class also mirrors an animation-state
 * stream and formats age, birthday and partner names.
 */
package com.mivelio.wory.ui.main.home

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.LoadingStatus
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.LinkResponse
import com.mivelio.wory.core.model.NotificationsModelResponse
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.model.SensesPopupPacksModel
import com.mivelio.wory.core.model.ShowSenseAnimationParams
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.hub.usecase.GetSyncLink
import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import com.mivelio.wory.ui.main.home.sens.senses.model.AnimationState
import com.mivelio.wory.ui.main.home.sens.usecase.RequestGeneratePackParams
import com.mivelio.wory.ui.main.home.sens.usecase.SendSenses
import com.mivelio.wory.ui.main.home.usecase.AskMood
import com.mivelio.wory.ui.main.home.usecase.CheckIsWhatIsNewPopupShouldBeShown
import com.mivelio.wory.ui.main.home.usecase.GetNotifications
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.home.usecase.RequestShowSentSenseAnimationParams
import com.mivelio.wory.ui.main.home.usecase.SubscribeToAnimationState
import com.mivelio.wory.ui.main.settings.main.usecase.SubscribeToVibrationState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The three subscription use cases are plain constructor parameters, not properties. They are
 * called once while the instance is built and are not kept afterwards.
 */
class HomeFragmentViewModel(
    private val requestShowSenseAnimationParams: RequestShowSentSenseAnimationParams,
    private val getProfile: GetProfile,
    private val getSyncLink: GetSyncLink,
    private val getNotifications: GetNotifications,
    private val askMood: AskMood,
    private val sendSenses: SendSenses,
    private val requestGeneratePackParams: RequestGeneratePackParams,
    private val checkIsWhatIsNewPopupShouldBeShown: CheckIsWhatIsNewPopupShouldBeShown,
    subscribeToVibrationState: SubscribeToVibrationState,
    subscribeToProfileUpdates: SubscribeToProfileUpdates,
    subscribeToAnimationState: SubscribeToAnimationState,
) : CoroutineViewModel() {

    /**
     * The flow is built once, at construction. Every collector of this property shares that one
     * flow object.
     */
    val senseVibrationState: Flow<Boolean> = subscribeToVibrationState()

    val user: Flow<UserModel> = subscribeToProfileUpdates()

    /**
     * animation params of the sent sense
     */
    val showSentSensParams: MutableStateFlow<Event<ShowSenseAnimationParams>?> = MutableStateFlow(null)

    /**
     * user data from response
     */

    private val _globalProfileData = MutableLiveData<Event<UserModel>>()
    /**
     * Each private field and public property pair refers to the same LiveData object. The handlers
     * below write through the private field. The private setter only stops outside code from
     * swapping which object the property refers to.
     */
    var globalProfileData: MutableLiveData<Event<UserModel>> = _globalProfileData
        private set

    private val _globalProfileError = MutableLiveData<Event<Failure>>()
    var globalProfileError: MutableLiveData<Event<Failure>> = _globalProfileError
        private set

    private val _globalProfileUpdatedError = MutableLiveData<Event<Failure>>()
    var globalProfileUpdatedError: MutableLiveData<Event<Failure>> =
        _globalProfileUpdatedError
        private set

    private val _globalLink = MutableLiveData<Event<LinkResponse>>()
    var globalLink: MutableLiveData<Event<LinkResponse>> = _globalLink
        private set

    private val _globalLinkError = MutableLiveData<Event<Failure>>()
    var globalLinkError: MutableLiveData<Event<Failure>> = _globalLinkError
        private set

    private val _globalNotifications = MutableLiveData<Event<NotificationsModelResponse>>()
    var globalNotifications: MutableLiveData<Event<NotificationsModelResponse>> =
        _globalNotifications
        private set

    private val _globalNotificationsError = MutableLiveData<Event<Failure>>()
    var globalNotificationsError: MutableLiveData<Event<Failure>> =
        _globalNotificationsError
        private set

    private val _globalAskMoodResult = MutableLiveData<Event<String>>()
    /**
     * Unlike the pairs above, these ask-mood and senses properties are `val`. The fragment
     * observes them, and only `onAskMoodFailed`, `onAskMoodResult`, `onFailure` and `onSuccess`
     * write to them.
     */
    val globalAskMoodResult: MutableLiveData<Event<String>> = _globalAskMoodResult

    private val _globalAskMoodError = MutableLiveData<Event<Failure>>()
    val globalAskMoodError: MutableLiveData<Event<Failure>> = _globalAskMoodError

    private val _globalSensesResult = MutableLiveData<Event<Any>>()
    val globalSensesResult: MutableLiveData<Event<Any>> = _globalSensesResult

    private val _globalSensesError = MutableLiveData<Event<Failure>>()
    val globalSensesError: MutableLiveData<Event<Failure>> = _globalSensesError

    /**
     * Keeps animation state
     * Changes this Flow based on [AnimationState]
     * type
     */
    private val _animationState = MutableStateFlow(AnimationState.IDLE)
    /**
     * This is the same StateFlow instance as the private field, not a read-only view. It starts at
     * IDLE and the collector in `init` keeps it updated.
     */
    val animationState = _animationState

    /**
     * Stays null until the first successful pack generation, so a collector can tell "nothing yet"
     * apart from a result.
     */
    val generatedPacks = MutableStateFlow<Event<SensesPopupPacksModel>?>(null)
    /**
     * Starts at SUCCESS. `requestGeneratePackParams` moves it to LOADING, and its handlers then
     * move it to ERROR or SUCCESS.
     */
    val loader = MutableStateFlow(LoadingStatus.SUCCESS)
    /**
     * Null means no check has finished yet.
     */
    val checkWhatIsNewPopupResult = MutableStateFlow<Boolean?>(null)


    fun requestGeneratePackParams(
        relations: Relations
    ) {
        viewModelScope.launch {
            // LOADING is emitted before the use case is invoked, so observers show the loader for
            // the whole request.
            loader.emit(LoadingStatus.LOADING)
            requestGeneratePackParams.invoke(
                RequestGeneratePackParams.RequestGeneratedPackParamsParams(
                    relations
                )
            ) {
                // `result` takes the failure handler first and the success handler second. Each
                // handler launches its own coroutine because `emit` is a suspend call.
                it.result(::onParamsNotGenerated, ::onParamsGenerated)
            }
        }
    }

    /**
     * The failure itself is discarded here; observers only see the loader switch to ERROR.
     */
    private fun onParamsNotGenerated(failure: Failure) {
        viewModelScope.launch {
            loader.emit(LoadingStatus.ERROR)
        }
    }

    private fun onParamsGenerated(params: SensesPopupPacksModel) {
        viewModelScope.launch {
            // Both emits run in order in one coroutine, so the loader reports SUCCESS before the
            // packs are emitted.
            loader.emit(LoadingStatus.SUCCESS)
            generatedPacks.emit(Event(params))
        }
    }

    /**
     * requests BE server and get link of connection to the partner.
     */
    fun getNewLink() {
        startJob {
            // Success and failure each update their own LiveData and are logged through Timber.
            getSyncLink.invoke(UseCase.None()) { it.result(::onLinkError, ::onLinkResult) }
        }
    }

    private fun onLinkError(failure: Failure) {
        // LiveData `setValue` must run on the main thread, so this handler and the other handlers
        // that assign `.value` depend on the use case calling back on that thread.
        _globalLinkError.value = Event(failure)
        Timber.e(failure.toString())
    }

    private fun onLinkResult(result: LinkResponse) {
        _globalLink.value = Event(result)
        Timber.d(result.toString())
    }

    /**
     * send ask mood to partner
     * [relationId] relation id of partner to send ask mood
     */
    fun askMood(relationId: String) {
        // Invoked directly, without `startJob` or `viewModelScope.launch`, unlike the other
        // requests in this class.
        askMood.invoke(AskMood.AskMoodParams(relationId)) {
            it.result(::onAskMoodFailed, ::onAskMoodResult)
        }
    }

    private fun onAskMoodFailed(failure: Failure) {
        _globalAskMoodError.value = Event(failure)
        Timber.e(failure.toString())
    }

    private fun onAskMoodResult(result: String) {
        _globalAskMoodResult.value = Event(result)
        Timber.d(result)
    }

    /**
     * requests server to get user data.
     */
    fun getProfile() {
        startJob {
            getProfile.invoke(UseCase.None()) {
                it.result(
                    ::gettingProfileFailed,
                    ::gettingProfileSucceed
                )
            }
        }
    }

    /**
     * Requests BE server to get notifications of the user
     */
    fun getNotifications() {
        // Runs in `viewModelScope`, so a request still pending is cancelled together with that
        // scope.
        viewModelScope.launch {
            getNotifications.invoke(UseCase.None()) {
                it.result(::onGetNotificationsError, ::onGetNotificationsResult)
            }
        }
    }

    private fun onGetNotificationsError(failure: Failure) {
        Timber.e(failure.toString())
        _globalNotificationsError.value = Event(failure)
    }

    private fun onGetNotificationsResult(notifications: NotificationsModelResponse) {
        _globalNotifications.value = Event(notifications)
        Timber.d(notifications.toString())
    }


    private fun gettingProfileSucceed(userModel: UserModel) {
        Timber.d(userModel.toString())
        // The profile is logged before it is published. A failure goes only to
        // `globalProfileError`.
        _globalProfileData.value = Event(userModel)
    }

    private fun gettingProfileFailed(failure: Failure) {
        Timber.e(failure.toString())
        _globalProfileError.value = Event(failure)
    }

    /**
     * [senses] senses which should be sent
     * [parentId] user id who send the sense
     * [vibrationLength] length for vibration, a negative value sends none
     */
    fun sendSenses(
        senses: Senses,
        parentId: String,
        vibrationLength: Int,
        packID: Int,
        name: String?
    ) {
        startJob {
            // A negative `vibrationLength` becomes null in the params; any other value passes
            // unchanged. For example, -1 gives null, 0 gives 0 and 300 gives 300. `senses.value`
            // is sent rather than the Senses object itself.
            val params =
                SendSenses.SendSensesParams(
                    senses.value,
                    parentId,
                    if (vibrationLength >= 0) vibrationLength else null,
                    name,
                    packID
                )
            sendSenses.invoke(params) {
                it.result(::onFailure, ::onSuccess)
            }
        }
    }

    /**
     * `birthday` must be Unix seconds as a decimal string; a non-numeric string makes `toLong`
     * throw NumberFormatException. Both calendars use the device's default time zone and locale.
     */
    fun getCorrectAge(birthday: String): String {
        var diff = 0
        val currentDateCalendar = Calendar.getInstance()
        val birthdayDateCalendar = Calendar.getInstance()
        // Converts seconds to milliseconds, for example "946684800" becomes 946684800000.
        birthdayDateCalendar.timeInMillis = TimeUnit.SECONDS.toMillis(birthday.toLong())
        // The age is the calendar-year difference, lowered by one if this year's birthday has not
        // come yet. For example, a year difference of 24 with today in April and the birthday in
        // June gives "23".
        diff = currentDateCalendar.get(Calendar.YEAR) - birthdayDateCalendar.get(Calendar.YEAR)
        val currentMonth = currentDateCalendar.get(Calendar.MONTH)
        val birthdayMonth = birthdayDateCalendar.get(Calendar.MONTH)
        // When the months match, the day of month decides the result. On the birthday itself
        // nothing is subtracted, so the full year difference is returned.
        if (currentMonth < birthdayMonth || (currentMonth == birthdayMonth && currentDateCalendar.get(Calendar.DAY_OF_MONTH) < birthdayDateCalendar.get(Calendar.DAY_OF_MONTH))) diff--
        return diff.toString()
    }

    private fun onFailure(failure: Failure) {
        _globalSensesError.value = Event(failure)
        Timber.e(failure.toString())
    }

    private fun onSuccess(success: Any) {
        _globalSensesResult.value = Event(success)
        Timber.d(success.toString())
    }

    fun getReadableBirthday(birthday: String?): String {
        // `DateFormat.format(Object)` accepts the Long milliseconds directly. A null birthday
        // becomes 0, the epoch start, which shows as "01-01-1970" or "31-12-1969" depending on the
        // device time zone. A non-numeric string throws NumberFormatException.
        return SimpleDateFormat(
            "dd-MM-yyyy",
            LocaleUtils().getCurrentLocale()
        ).format(TimeUnit.SECONDS.toMillis(birthday?.toLong() ?: 0L))
    }

    fun getReadablePartners(relations: List<Relations>): String {
        // Every name is followed by ", ", including the last one. For example, names "A" and "B"
        // give "A, B, " and an empty list gives "".
        val names = StringBuilder()
        relations.forEach {
            names.append(it.name + ", ")
        }
        return names.toString()
    }

    fun requestShowSentSensAnimationParams(
        data: Bundle
    ) {
        viewModelScope.launch {
            requestShowSenseAnimationParams.invoke(
                RequestShowSentSenseAnimationParams.RequestShowSentSenseAnimationParamsParams(
                    data
                )
            ) {
                // The empty lambda drops failures, so only a successful result reaches
                // `showSentSensParams`.
                it.result({}, ::onGettingParamsSuccess)
            }
        }
    }

    private fun onGettingParamsSuccess(params : ShowSenseAnimationParams) {
        viewModelScope.launch {
            // Each result is wrapped in a new Event before it is emitted.
            showSentSensParams.emit(Event(params))
        }
    }

    /**
     * This `init` block must stay below the declaration of `_animationState`, because Kotlin runs
     * property initializers and `init` blocks in source order. Collection continues until
     * `viewModelScope` is cancelled.
     */
    init {
        viewModelScope.launch {
            subscribeToAnimationState().collect {
                _animationState.emit(it)
            }
        }
    }

    fun shouldWhatIsNewPopupShouldBeShown(user : UserModel) {
        viewModelScope.launch {
            checkIsWhatIsNewPopupShouldBeShown.invoke(CheckIsWhatIsNewPopupShouldBeShown.CheckIsWhatIsNewPopupShouldBeShownParams(user)){
                // Failures are dropped by the empty lambda, so `checkWhatIsNewPopupResult` stays
                // at its previous value.
                it.result({}, ::onCheckComplete)
            }
        }
    }

    private fun onCheckComplete(shouldBeShown : Boolean) {
        viewModelScope.launch {
            // StateFlow skips values equal to its current one. A second `true` after `true`
            // therefore does not notify collectors again.
            checkWhatIsNewPopupResult.emit(shouldBeShown)
        }
    }
}
