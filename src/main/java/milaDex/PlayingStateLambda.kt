/*
 * Switches the current screen state into or out of playing. When playback stops, it also sends the
 * sense and ends the screen. A call whose flag already matches state.isPlaying does nothing;
 * otherwise a copy of state with the new flag is published. Stopping cancels vibration and sends
 * the sense through contactsProvider, passing the seconds since the click for long animations. It
 * then reports any failure, waits so the send plus the wait reach about 300 ms, and clears the
 * state and emits an event.
 */
package milaDex

import com.mivelio.feature.home.ui.toFriend.MilaDexViewModel
import kotlin.time.TimeSource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import sense.SendSenseUseCase
import util.sendEvent

class PlayingStateLambda(
        private val state: MilaDexState,
        private val playing: Boolean,
        private val owner: MilaDexViewModel,
    ) : suspend () -> Unit {

        override suspend fun invoke() {
            // This skips repeated calls with the same flag, which would otherwise send the same
            // sense again.
            if (state.isPlaying == playing) return
            owner.mutableUiState.value = MilaDexState(
                message = state.message,
                sense = state.sense,
                reply = state.reply,
                userMoodUiModel = state.userMoodUiModel,
                senseReceiver = state.senseReceiver,
                animationInfo = state.animationInfo,
                clickedFriendAt = state.clickedFriendAt,
                isPlaying = playing,
                key = state.key,
            )
            if (!playing) {
                owner.friendsUseCase.cancel()
                val clickToOpenAnimationSeconds = if (state.animationInfo.isLong) {
                    // This reads the state published just above, which carries
                    // state.clickedFriendAt. toSeconds truncates, so 4700 ms since the click gives
                    // 4.
                    val clickedFriendAt = checkNotNull(owner.mutableUiState.value).clickedFriendAt
                    val now = System.currentTimeMillis()
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(now - clickedFriendAt)
                    seconds
                } else {
                    null
                }
                val startMark = TimeSource.Monotonic.markNow()
                val result = owner.contactsProvider(
                    SendSenseUseCase.SenseParams(
                        friendId = state.senseReceiver.friend.id,
                        strength = state.sense.value,
                        message = state.message,
                        silent = state.reply,
                        timeStamp = clickToOpenAnimationSeconds,
                    )
                )
                // A failed send is only shown as an error; the screen still closes below.
                result.exceptionOrNull()?.let(owner.notificationManager::showError)

                val duration = startMark.elapsedNow()

                // Wait out the rest of 300 ms, but at least 100 ms
                val timeoutDelay = 300L
                // A send taking 120 ms waits 180 ms more, while one taking 250 ms or 500 ms waits
                // the 100 ms minimum.
                val remainingDelay = (timeoutDelay - duration.inWholeMilliseconds).coerceAtLeast(100L)

                delay(remainingDelay)
                // Cleared as close() clears it, so the next sense does not start from this one
                owner.mutableUiState.value = null
                owner.mutableEvents.sendEvent()
            }
        }
}
