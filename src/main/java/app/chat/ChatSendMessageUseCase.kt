/*
 * Passes the chat id and message text from Params to the repository's sendMessage and returns
 * nothing.
 */
package app.chat

import domain.base.BaseUseCase

class ChatSendMessageUseCase(private val repository: ChatRepository):BaseUseCase<ChatSendMessageUseCase.Params, Unit>() {
    class Params(val chatId: String, val message: String)

    override suspend fun execute(params: Params): Unit {
        repository.sendMessage(params.chatId, params.message)
    }
}
