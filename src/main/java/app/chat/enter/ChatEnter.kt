/*
 * Drives the chat-entry button. One coroutine keeps the view model's button state in step with the
 * friend's data. Another handles a tap by logging it and emitting an event with the friend id. A
 * composable draws the round button with its unread badge. Both coroutines write directly into the
 * view model's mutableState and mutableEvents, so they run alongside it rather than through its
 * public API.
 */
package app.chat.enter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.paywall7.TimedAction
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.defaultClickable
import chatenter.ChatEnterButtonUiState
import com.mivelio.domain.models.Friend
import com.mivelio.wory.R
import com.mivelio.wory.feature.chat.ui.enter.ChatEnterButtonViewModel
import kotlinx.coroutines.flow.filterIsInstance

/** Follows the friend: the button is off while they have no chat, and counts the unread messages. */
internal suspend fun ChatEnterInitCoroutine(viewModel: ChatEnterButtonViewModel, friendId: String) {
    // Only emissions that are Friend pass the filter. Each one rebuilds the state, with the second
    // argument true when chatInfo is null; the unread count falls back to 0 in that case. collect
    // returns only when the flow ends.
    viewModel.chatEnterSettings(friendId).filterIsInstance<Friend>().collect { friend ->
        viewModel.mutableState.value = ChatEnterButtonUiState(friendId, friend.chatInfo == null, friend.chatInfo?.unreadCount ?: 0)
    }
}

/** The button's tap: counted, then the friend's chat opens. */
internal suspend fun OpenChatCoroutine(state: ChatEnterButtonUiState, viewModel: ChatEnterButtonViewModel) {
    viewModel.chatAnalyticEvents.trackChatButtonClick()
    // Wraps the friend id in a TimedAction. The chat opens wherever mutableEvents is collected,
    // not here.
    viewModel.mutableEvents.emit(TimedAction(state.friendId))
}

/** The round button that opens the chat, with the unread count when there is one. */
@Composable
fun ChatEnterButton(unreadCount: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Padding comes before size, so the 72 dp circle, its background and its tap area sit inside a
    // 16 dp margin.
    Box(modifier.padding(16.dp).size(72.dp).background(AppColors.accent, CircleShape).defaultClickable(onClick), Alignment.Center) {
        Text(stringResource(R.string.chat_enter), color = AppColors.textOnAccent, style = AppTypography.labelSmall)
        // A count of 0 or less draws no badge. A positive count is drawn over the label at the
        // top-end corner.
        if (unreadCount > 0) {
            Text(
                unreadCount.toString(),
                Modifier.align(Alignment.TopEnd).background(AppColors.errorColor, CircleShape).padding(horizontal = 6.dp),
                color = AppColors.textOnAccent,
                style = AppTypography.labelSmall,
            )
        }
    }
}
