/*
 * Closes the open chat, then closes the chat profile repository, always in that order.
 */
package app.chat

import domain.base.BaseUseCase

class ChatCloseUseCase(
    private val repository: ChatRepository,
    private val chatProfileRepository: ChatProfileRepository
) : BaseUseCase<Unit, Unit>() {
    override suspend fun execute(params: Unit) {
        repository.closeChat()
        chatProfileRepository.close()
    }
}
