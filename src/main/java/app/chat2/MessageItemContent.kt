package app.chat2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import chat.items.ChatItem
import app.chat.ui.SenseRouter

class MessageItemContent(
    private val state: ChatItem,
    private val onItemClick: (String) -> Unit,
) {
    /**
     * The content of one item of the chat's lazy list.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        SenseRouter.renderSense(
            model = state,
            onSenseClick = onItemClick,
        )
    }
}
