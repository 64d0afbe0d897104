package app.chat2

import com.mivelio.wory.feature.chat.ui.chat.ChatViewModel
import app.chat.ChatSendMessageUseCase

class SendMessageTask(
    private val viewModel: ChatViewModel,
    private val chatState: ChatState,
    private val message: String,
) {
    suspend operator fun invoke() {
        viewModel.friendStatusSource(ChatSendMessageUseCase.Params(chatState.chatId, message))
        // Reached only if the send returns; built from the captured chatState rather than the
        // current value.
        viewModel.mutableState.value = chatState.copy(newMessage = "")
        viewModel.chatAnalyticEvents.trackMessageSent()
    }
}
