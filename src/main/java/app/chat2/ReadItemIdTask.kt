/*
 * Passes the given item id to the view model's chatSettings and suspends until it returns.
 */
package app.chat2

import com.mivelio.wory.feature.chat.ui.chat.ChatViewModel

class ReadItemIdTask(
    private val viewModel: ChatViewModel,
    private val itemId: String,
) {
    suspend operator fun invoke() {
        viewModel.chatSettings(itemId)
    }
}
