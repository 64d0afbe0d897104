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
        // Reached only if the send returns; built from the current value, which may already hold
        // the sent message's echo (the captured chatState would take it out again).
        viewModel.mutableState.value = viewModel.mutableState.value?.copy(newMessage = "")
        viewModel.chatAnalyticEvents.trackMessageSent()
    }
}
