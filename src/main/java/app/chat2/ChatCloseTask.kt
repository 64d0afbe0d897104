/*
 * Closes the chat in order: submits a NavigationAppeal.Give page, calls chatRepository with Unit,
 * then emits Unit on mutableEvents.
 */
package app.chat2

import com.mivelio.wory.feature.chat.ui.chat.ChatViewModel
import navigation.NavigationAppeal

class ChatCloseTask(
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke() {
        viewModel.commandManager.submitPage(NavigationAppeal.Give())
        viewModel.chatRepository.invoke(Unit)
        viewModel.mutableEvents.emit(Unit)
    }
}
