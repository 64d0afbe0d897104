/*
 * Reports an animation entry as read by passing its message id and notification id to
 * userRepository.
 */
package app.chat.senseanimation

import app.chat.ChatReadNotificationUseCase
import com.mivelio.wory.feature.chat.ui.senseAnimation.ChatSenseAnimationControllerViewModel

internal suspend fun ChatSenseAnimationControllerViewModel.sendReadNotificationCoroutine(item: ChatSenseAnimationControllerState.AnimationEntry) {
    userRepository.invoke(
        ChatReadNotificationUseCase.ReadNotificationParams(
            item.messageId,
            item.notificationId.toInt()
        )
    )
}
