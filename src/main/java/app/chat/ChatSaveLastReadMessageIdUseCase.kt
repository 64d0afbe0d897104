/*
 * Saves the given message id as the last read one through the chat repository.
 */
package app.chat

import domain.base.BaseUseCase

class ChatSaveLastReadMessageIdUseCase(
    private val repository: ChatRepository
) : BaseUseCase<String, Unit>() {

    override suspend fun execute(params: String) {
        repository.saveLastReadMessageId(
            params
        )
    }
}
