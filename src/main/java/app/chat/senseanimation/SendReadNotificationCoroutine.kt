package app.chat.senseanimation

import app.chat.ReadNotificationUseCase
import com.mivelio.wory.feature.chat.ui.senseAnimation.ChatSenseAnimationControllerViewModel

/**
 * toInt() keeps only the low 32 bits of notificationId, so -1L becomes -1.
 */
internal suspend fun ChatSenseAnimationControllerViewModel.sendReadNotificationCoroutine(item: SenseAnimationState.AnimationEntry) {
    userRepository.invoke(
        ReadNotificationUseCase.ReadNotificationParams(
            item.messageId,
            item.notificationId.toInt()
        )
    )
}
