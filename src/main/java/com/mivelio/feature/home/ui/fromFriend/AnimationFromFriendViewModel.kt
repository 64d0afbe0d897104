/*
 * Drives a screen that plays the senses one friend sent the current user. loadFriend builds the
 * state from the profile, the friend list and the notifications from that sender. touchEvent and
 * playingStateChanged then update the state while it is shown. close hides it, emits a one-shot
 * event so the screen can dismiss, and then clears it. Each method starts from the nullable state,
 * so calls made before loading or after closing do nothing.
 */
package com.mivelio.feature.home.ui.fromFriend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import vibration.VibrationActionPlayer as AnalyticsTracker
import sense.SendSenseAdapter as AnimationSettings
import app.vibration.RepositoryAdapter as ContactsSync
import session.SyncLocalDateUseCase as FriendRequestsRepository
import feature.home.animation.AnimationFromFriendState
import inappnotifications.NotificationEmitter as InAppMessageManager
import app.notifications.ReadNotificationsUseCase as AppPreferences
import zone.ZoneProvider as MoodResourceProvider
import app.strings.StringProvider as TimeProvider
import app.friends.SimpleUseCaseAdapter as GetFriendsUseCase
import usecases.ObserveProfileUseCase
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.friends.model.FriendAnimation
import app.friends.model.FriendMoodUiModel
import app.friends3.toFriendRows
import app.main.TouchAction
import app.util.Event
import com.mivelio.domain.models.AnimationInfo
import com.mivelio.domain.models.Friend
import feature.home.animation.playingStateChanged
import kotlinx.coroutines.flow.filterNotNull
import mappers.toUserMoodUiModel

/**
 * Milliseconds that close waits between hiding the content and emitting the close event.
 */
private const val BREAK_DELAY = 600L

class AnimationFromFriendViewModel(
    val analytics: AnalyticsTracker,
    private val profileRepo: ObserveProfileUseCase,
    private val userRepo: GetFriendsUseCase,
    private val friendRequests: FriendRequestsRepository,
    private val animationSettings: AnimationSettings,
    val preferences: AppPreferences,
    val contactsSync: ContactsSync,
    private val localizer: MoodResourceProvider,
    private val clock: TimeProvider,
    val notificationsManager: InAppMessageManager,
) : ViewModel() {

    /**
     * Null means nothing is loaded yet or the sequence has closed.
     */
    val mutableState = MutableStateFlow<AnimationFromFriendState?>(null)
    private val events = MutableSharedFlow<Event<Unit>>()

    val state = mutableState.asStateFlow()
    val eventFlow = events.asSharedFlow()

    fun close() {
        mutableState
            .value
            ?.also { state ->
                analytics.cancel()

                viewModelScope.launch {
                    // An open reply is collapsed first, so the hidden state never keeps the reply
                    // panel expanded.
                    val current = if (state.isReplying) {
                        state.copy(isReplyExpanded = false, isReplying = false)
                    } else {
                        state
                    }
                    // The hidden state is written at once, and the state becomes null 600 ms
                    // later.
                    mutableState.value = current.copy(animationStep = 0, isVisible = false)
                    delay(BREAK_DELAY)
                    // Tells the screen to close; with no collector the event is dropped.
                    events.emit(Event(Unit))
                    mutableState.value = null
                    cancel()
                }
            }
    }

    // The friend as home's pager places them, and the unread senses they sent, each with its animation.
    fun loadFriend(friendId: String) {
        viewModelScope.launch {
            // Waits for the first non-null profile, because both the friend rows and the user's
            // own mood model need it.
            val profile = profileRepo(Unit).filterNotNull().first()
            // Friends are grouped into rows by toFriendRows using the profile's mood colour, so
            // the sender is placed as on home. If no row holds friendId, the close event is
            // emitted and no state is set. A failed friend load throws from getOrThrow.
            val sender = (userRepo(Unit).getOrThrow() as List<*>).map { friend ->
                FriendMoodUiModel(friend as Friend, localizer.valueFor(friend.mood.type))
            }.toFriendRows(profile.mood.color).flatMap { it.list }.firstOrNull { it.friend.id == friendId } ?: return@launch events.emit(Event(Unit))
            // Only the first emission of the notifications is used, filtered to this sender. Each
            // animation is looked up from the sense, the user's mood and the friend id, and a
            // missing vibrationLength becomes 0.
            val items = friendRequests(Unit).first().filter { it.senderId == friendId }.map { notification ->
                val animationInfo = animationSettings(
                    AnimationSettings.SenseInput(notification.sense, profile.mood, friendId)
                ).getOrThrow() as AnimationInfo
                FriendAnimation(notification.id, animationInfo, notification.sense, notification.vibrationLength ?: 0L)
            }
            mutableState.value = AnimationFromFriendState(sender, profile.toUserMoodUiModel(localizer), items)
        }
    }

    // A finger on the screen holds the sense; lifting it plays on.
    fun touchEvent(action: TouchAction) {
        // Any action other than UP sets animationPlaying to false, not only a press. With no state
        // loaded, the value stays null.
        mutableState.value = mutableState.value?.copy(animationPlaying = action == TouchAction.UP)
    }

    fun playingStateChanged(playing: Boolean) {
        val state = mutableState.value ?: return
        // The state is captured before launching, so the helper works on the value from call time.
        // The two-argument call resolves to the imported function, not to this method.
        viewModelScope.launch { playingStateChanged(playing, state) }
    }
}
