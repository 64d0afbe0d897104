/*
 * Updates the friend-animation view state when playback starts or stops. On start it launches
 * vibration playback and marks the current item's notification read in the background, and it
 * hides the overlay. On stop it shows the overlay and, unless at the last or a finished item,
 * advances to the next item after a one-second wait. isPlaying is written last, on top of the
 * chosen state.
 */
package feature.home.animation

import androidx.lifecycle.viewModelScope
import app.notifications.ReadNotificationsUseCase
import com.mivelio.domain.models.VibrationAction
import com.mivelio.feature.home.ui.fromFriend.AnimationFromFriendViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun AnimationFromFriendViewModel.playingStateChanged(
    playing: Boolean,
    state: AnimationFromFriendState,
) {
    val newState: AnimationFromFriendState =
        if (playing) {
            val currentItem = state.animationItems[state.currentAnimation]
            val vibrations = currentItem.sense.run {
                // Long senses replay only the first Delay action plus one OneShot lasting
                // startTime seconds, so startTime 3 gives a 3000 ms shot.
                if (isLongSense) {
                    val delay = vibrationActions.find { it is VibrationAction.Delay }
                    val timing =
                        VibrationAction.OneShot(TimeUnit.SECONDS.toMillis(currentItem.startTime))
                    listOfNotNull(delay, timing)
                } else {
                    vibrationActions
                }
            }
            viewModelScope.launch {
                val contactsSyncEnabled = contactsSync(Unit).first()
                // A missing value does not block the vibration
                if (contactsSyncEnabled != false) {
                    analytics.runShort(vibrations)
                }
            }

            // Reads the live state rather than the passed one to find the current item's index.
            val current = checkNotNull(mutableState.value)
            val item = current.animationItems[current.currentAnimation]
            val id = item.index
            val existingNotifications = current.readNotificationIds.toMutableSet()
            // The persistence call runs only when the id was not already read; failures are shown
            // as errors.
            val added = existingNotifications.add(id)
            if (added) {
                viewModelScope.launch {
                    val result = preferences(
                        ReadNotificationsUseCase.ReadNotificationsParams(id)
                    )
                    result.onFailure {
                        notificationsManager.showError(it)
                    }
                }
            }
            state.copy(overlayVisible = false, readNotificationIds = existingNotifications)
        } else {
            when {
                // At the last item it stops advancing and flags that the final sense ended.
                state.animationItems.lastIndex == state.currentAnimation -> {
                    state.copy(
                        overlayVisible = true, lastSenseEnded = true)
                }
                state.isFinished -> {
                    state.copy(overlayVisible = true)
                }
                else -> {
                    // Suspends this caller one second before showing the next item.
                    delay(1000)
                    state.copy(
                        overlayVisible = true,
                        currentAnimation = state.currentAnimation +1,
                    )
                }
            }
        }
    mutableState.value = newState.copy(isPlaying = playing)
}
