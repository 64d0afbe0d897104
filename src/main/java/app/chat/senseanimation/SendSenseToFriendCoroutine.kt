/*
 * Sends the chosen sense to the current friend through profileSource, using the sense value as
 * strength and the message held in the given state.
 */
package app.chat.senseanimation

import com.mivelio.domain.models.Sense
import com.mivelio.wory.feature.chat.ui.senseAnimation.ChatSenseAnimationControllerViewModel
import sense.SendSenseUseCase

internal suspend fun ChatSenseAnimationControllerViewModel.sendSenseToFriendCoroutine(
    sense: Sense,
    currentState: ChatSenseAnimationControllerState,
    senseTime: Long?
) {
    // silent is always false here; a null senseTime is passed on unchanged.
    profileSource.invoke(
        SendSenseUseCase.SenseParams(
            friendId = getFriendId(),
            strength = sense.value,
            message = currentState.userSelectedSenseMessage,
            silent = false,
            timeStamp = senseTime
        )
    )
}
