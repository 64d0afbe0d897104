/*
 * Runs the home list screen's use cases in viewModelScope and writes each result or Failure into a
 * private MutableLiveData holder wrapped in Event. The screen sees these holders two ways: through
 * public aliases, and through Flows built with asFlow. Failures from five holders are merged into
 * one text stream. Mood comes from the first day of today's info plus the user's colour. Steps and
 * BPM successes are signalled on buffered shared flows. getCorrectTime turns a past timestamp in
 * seconds into an "ago" string.
 */
package com.mivelio.wory.ui.main.home.list

import android.content.res.Resources

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.mivelio.wory.R
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.DayModel
import com.mivelio.wory.core.model.Mood
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.model.NotificationsSensModel
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.main.home.hub.usecase.SubscribeToProfileUpdates
import com.mivelio.wory.ui.main.home.list.usecase.CreateSubscription
import com.mivelio.wory.ui.main.home.list.usecase.GetSensNotifications
import com.mivelio.wory.ui.main.home.list.usecase.ReadNotification
import com.mivelio.wory.ui.main.home.list.usecase.RequestGooglePopup
import com.mivelio.wory.ui.main.home.list.usecase.SendBPM
import com.mivelio.wory.ui.main.home.list.usecase.SendMood
import com.mivelio.wory.ui.main.home.list.usecase.SendSteps
import com.mivelio.wory.ui.main.home.list.usecase.SubscribeToObimySenseNotificationsUpdates
import com.mivelio.wory.ui.main.home.list.usecase.SubscribeToObimyShareLinkUpdates
import com.mivelio.wory.ui.main.home.sens.senses.model.AnimationState
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.home.usecase.GetTodayInfo
import com.mivelio.wory.ui.main.home.usecase.UpdateAnimationState
import com.mivelio.wory.ui.main.settings.main.usecase.SubscribeToVibrationState

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

import org.threeten.bp.Duration

import timber.log.Timber

class ListScreenViewModel(
    private val sendSteps: SendSteps,
    private val sendBPM: SendBPM,
    private val sendMood: SendMood,
    private val getSensNotifications: GetSensNotifications,
    private val readNotification: ReadNotification,
    private val getProfile: GetProfile,
    private val getTodayInfo: GetTodayInfo,
    private val createSubscription: CreateSubscription,
    private val requestGooglePopup: RequestGooglePopup,
    subscribeToObimySenseNotificationsUpdates: SubscribeToObimySenseNotificationsUpdates,
    subscribeToObimyShareLinkUpdates: SubscribeToObimyShareLinkUpdates,
    subscribeToProfileUpdates: SubscribeToProfileUpdates,
    subscribeToVibrationState: SubscribeToVibrationState,
    private val updateAnimationState: UpdateAnimationState,
) : ViewModel() {
    /**
     * The use case is invoked once, at construction, and its result is kept.
     */
    val senseVibrationState = subscribeToVibrationState()

    //send steps, mood, bpm
    private val failure: MutableLiveData<Event<Failure>> = MutableLiveData()

    private val sensesResult: MutableLiveData<Any> = MutableLiveData()
    /**
     * Each global* var starts as the same object as its private holder. If it is reassigned, it no
     * longer reaches the flows below, because those are built from the private holders.
     */
    var globalSensesResult: MutableLiveData<Any> = sensesResult


    //obtain home data
    private val profileData: MutableLiveData<Event<UserModel>> = MutableLiveData()
    var globalProfileData: MutableLiveData<Event<UserModel>> = profileData

    private val profileError: MutableLiveData<Event<Failure>> = MutableLiveData()
    var globalProfileError: MutableLiveData<Event<Failure>> = profileError

    private val calendarData: MutableLiveData<Event<List<DayModel>>> = MutableLiveData()
    var globalCalendarData: MutableLiveData<Event<List<DayModel>>> = calendarData

    private val calendarDataError: MutableLiveData<Event<Failure>> = MutableLiveData()
    var globalCalendarDataError: MutableLiveData<Event<Failure>> = calendarDataError

    //get sens data
    private val _sensNotificationsError = MutableLiveData<Event<Failure>>()
    /**
     * Same object as _sensNotificationsError, so values set by gettingSensNotificationsFailed show
     * up here too.
     */
    val sensNotificationsError: MutableLiveData<Event<Failure>> = _sensNotificationsError

    /**
     * Invoked once at construction. playLastReceivedSens reads the first list this flow emits.
     */
    val obimySenseNotifications: Flow<List<NotificationsSensModel>> = subscribeToObimySenseNotificationsUpdates()
    val obimyShareLink = subscribeToObimyShareLinkUpdates()

    //user
    val user = subscribeToProfileUpdates()

    //loading
    private val _sendingMood = MutableLiveData<UseCase.None>()
    val sendingMood: MutableLiveData<UseCase.None> = _sendingMood

    //read notifications
    private val readNotificationError: MutableLiveData<Event<Failure>> = MutableLiveData()
    var globalReadNotificationError: MutableLiveData<Event<Failure>> = readNotificationError

    //create subscription identifier
    private val createSubscriptionIdentifier = MutableLiveData<Event<Boolean>>()
    var globalCreateSubscriptionIdentifier = createSubscriptionIdentifier

    //request google popup
    private val _requestPopup = MutableLiveData<Event<Boolean>>()
    val requestPopup = _requestPopup

    /**
     * The streams ListScreenFragment collects, over the results above: each failure once as text,
     * today's mood in the user's colour, the sense picked for playback.
     */
    val userFlow: Flow<UserModel?> = user
    val notificationsFlow = obimySenseNotifications
    /**
     * asFlow redelivers a holder's current value to each new collector. contentIfNotHandled then
     * yields null for content already taken, and mapNotNull drops those nulls. Whatever survives
     * is turned into text with toString().
     */
    val errorFlow = merge(
        failure.asFlow(), profileError.asFlow(), calendarDataError.asFlow(),
        _sensNotificationsError.asFlow(), readNotificationError.asFlow()
    ).mapNotNull { it.contentIfNotHandled?.toString() }
    val feelingsSentFlow = sensesResult.asFlow()
    /**
     * Only the first DayModel of each list is used, and an empty list emits nothing. For a day
     * whose data holds key "mood", its value goes to MoodType.from. Colour comes from the first
     * user emission, which this waits for; it falls back to 0 when that user is null.
     */
    val moodFlow = calendarData.asFlow().mapNotNull { it.contentIfNotHandled?.firstOrNull() }.map { day ->
        Mood(user.firstOrNull()?.moodColor ?: 0, MoodType.from(day.data.find { it.key == "mood" }?.value))
    }
    /**
     * Has no buffer and no replay, so emit suspends until collectors take the value. With no
     * collectors, the value is dropped.
     */
    val sensPlayFlow = MutableSharedFlow<NotificationsSensModel>()
    /**
     * False results and already-consumed Events are both filtered out, so only true ever reaches
     * the collector.
     */
    val googleFitFlow = createSubscriptionIdentifier.asFlow().mapNotNull { it.contentIfNotHandled?.takeIf { it } }
    /**
     * Every value set on sendingMood becomes false, whatever its content.
     */
    val loaderFlow = sendingMood.asFlow().map { false }
    /**
     * One buffer slot lets tryEmit succeed without suspending. If a collector has not yet taken
     * the pending signal, the next tryEmit returns false and that signal is lost.
     */
    val stepsSentFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val bpmSentFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    suspend fun playLastReceivedSens() {
        // Emits nothing if the flow's first list is empty or the flow completes without emitting.
        obimySenseNotifications.firstOrNull()?.firstOrNull()?.let { sensPlayFlow.emit(it) }
    }

    fun updateAnimationState(state: AnimationState) {
        // The launch is cancelled when the ViewModel is cleared, so the update may not finish
        // after that.
        viewModelScope.launch {
            updateAnimationState.invoke(UpdateAnimationState.UpdateAnimationStateParams(state))
        }
    }

    fun readNotification() {
        viewModelScope.launch {
            // The success handler is empty. Only failures are published, to readNotificationError,
            // and they also reach errorFlow.
            readNotification(UseCase.None()) {
                it.result(
                    ::readNotificationFailed
                ) {}
            }
        }
    }

    private fun readNotificationFailed(failure: Failure) {
        readNotificationError.value = Event(failure)
        Timber.e("$failure")
    }

    fun getNotifications() {
        viewModelScope.launch {
            // Only failures are recorded here; the success branch does nothing.
            getSensNotifications(UseCase.None()) {
                it.result(::gettingSensNotificationsFailed) {
                }
            }
        }
    }

    private fun gettingSensNotificationsFailed(failure: Failure) {
        _sensNotificationsError.value = Event(failure)
    }

    fun getProfile() {
        viewModelScope.launch {
            // Success fills profileData and failure fills profileError. Both results are also
            // logged.
            getProfile(UseCase.None()) {
                it.result(
                    ::gettingProfileFailed,
                    ::gettingProfileSucceed
                )
            }
        }
    }

    private fun gettingProfileSucceed(userModel: UserModel) {
        Timber.d("$userModel")
        profileData.value = Event(userModel)
    }

    private fun gettingProfileFailed(failure: Failure) {
        Timber.e("$failure")
        profileError.value = Event(failure)
    }

    fun getInfo() {
        viewModelScope.launch {
            // A successful list lands in calendarData, which drives moodFlow.
            getTodayInfo(UseCase.None()) {
                it.result(
                    ::gettingInfoFailed,
                    ::gettingInfoSucceed
                )
            }
        }
    }

    private fun gettingInfoSucceed(list: List<DayModel>) {
        Timber.d("$list")
        calendarData.value = Event(list)
    }

    private fun gettingInfoFailed(failure: Failure) {
        Timber.e("$failure")
        calendarDataError.value = Event(failure)
    }

    fun sendSteps(steps: String) {
        viewModelScope.launch {
            // The step count is passed on as the string given. Success signals stepsSentFlow, and
            // failure goes to the shared failure holder.
            sendSteps(SendSteps.SendStepsParams(steps)) {
                it.result(
                    ::sendingFailed
                ) { stepsSentFlow.tryEmit(Unit) }
            }
        }
    }

    fun sendMood(mood: String?, color: Int?, moodMessage: String?) {
        viewModelScope.launch {
            // Failure goes to the shared failure holder. The success handler is empty, so no
            // stream reports a sent mood.
            sendMood(SendMood.SendMoodParams(mood, color, moodMessage)) {
                it.result(
                    ::sendingFailed,
                    ::sendingSucceeded
                )
            }
        }
    }

    private fun sendingSucceeded(none: UseCase.None) {

    }

    private fun sendingFailed(failure: Failure) {
        // Shared by sendSteps, sendMood and sendBPM, so errorFlow cannot tell which call failed.
        this.failure.value = Event(failure)
        Timber.e("$failure")
    }

    fun sendBPM(bpm: String) {
        viewModelScope.launch {
            sendBPM(SendBPM.SendBPMParams(bpm)) {
                it.result(
                    ::sendingFailed
                ) { bpmSentFlow.tryEmit(Unit) }
            }
        }
    }

    /**
     * time is in epoch seconds, since it is subtracted from the current time in seconds. For a gap
     * of 7500 s, hours is 2 and minutes is 5, so the hours_ago plural is used with 2. For 300 s,
     * hours is 0, giving minutes_ago with 5. For 30 s, the else branch gives minutes_ago with 0. A
     * time later than now also falls to the else branch, with zero or negative minutes.
     */
    fun getCorrectTime(time: Long, resources: Resources): String {
        val duration =
            Duration.ofSeconds(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - time)
        val hours = duration.toHours()
        val minutes = duration.minusHours(hours).toMinutes()
        return when {
            hours > 0 -> resources.getQuantityString(
                R.plurals.hours_ago,
                hours.toInt(),
                hours
            )
            minutes > 0 -> resources.getString(
                R.string.minutes_ago,
                minutes
            )
            else -> resources.getString(
                R.string.minutes_ago,
                minutes
            )
        }
    }

    fun createSubscription() {
        // Unlike the other calls, this invokes the use case directly rather than inside
        // viewModelScope.launch. Failures are ignored, so only results reach
        // createSubscriptionIdentifier.
        createSubscription(UseCase.None()) {
            it.result(
                {},
                ::onObtainingResult
            )
        }
    }

    private fun onObtainingResult(result: Boolean) {
        createSubscriptionIdentifier.value = Event(result)
        Timber.d("$result")
    }

    fun requestGooglePopup() {
        viewModelScope.launch {
            // The failure lambda is empty. Only Boolean results are posted, to requestPopup.
            requestGooglePopup(UseCase.None()) {
                it.result(
                    {},
                    ::onGooglePopupResult
                )
            }
        }
    }

    private fun onGooglePopupResult(result: Boolean) {
        _requestPopup.value = Event(result)
        Timber.d("$result")
    }
}
