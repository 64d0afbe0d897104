/*
 * Opens the chat with the given id through the chat repository.
 */
package app.chat

import domain.base.BaseUseCase

class ChatOpenUseCase(
    private val repository: ChatRepository
) : BaseUseCase<String, Unit>() {

    override suspend fun execute(params: String) {
        repository.openChat(params)
    }
}
