/*
 * Marks a message as read at a given position by passing both values from the params straight to
 * the chat repository.
 */
package app.chat

import domain.base.BaseUseCase

class ChatReadNotificationUseCase(
    private val repository: ChatRepository
) : BaseUseCase<ChatReadNotificationUseCase.ReadNotificationParams, Unit>() {

    override suspend fun execute(params: ReadNotificationParams) {
        repository.markMessageRead(
            params.messageId,
            params.position
        )
    }

    class ReadNotificationParams(
        val messageId: String,
        val position: Int
    )
}
