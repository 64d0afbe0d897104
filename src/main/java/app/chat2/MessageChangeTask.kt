/*
 * Copies the current state with newMessage set to the given text, and throws IllegalStateException
 * if the state is still null.
 */
package app.chat2

import com.mivelio.wory.feature.chat.ui.chat.ChatViewModel

class MessageChangeTask(
    private val viewModel: ChatViewModel,
    private val text: String,
) {
    operator fun invoke() {
        viewModel.mutableState.value =
            viewModel.mutableState.value?.copy(newMessage = text)
                ?: error("Required value was null.")
    }
}
