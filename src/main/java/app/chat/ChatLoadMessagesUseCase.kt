/*
 * Asks the chat repository to load messages for the given time and returns nothing.
 */
package app.chat

import domain.base.BaseUseCase
import java.time.LocalDateTime

class ChatLoadMessagesUseCase(
    private val repository: ChatRepository
) : BaseUseCase<LocalDateTime, Unit>() {

    override suspend fun execute(params: LocalDateTime) {
        repository.loadMessages(params)
    }
}
