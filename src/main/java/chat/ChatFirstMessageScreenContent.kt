/*
 * Hosts the first-message sheet and hands each message the view model emits to the previous screen
 * under FIRST_MESSAGE, then closes the sheet.
 */
package chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.chat.ui.FIRST_MESSAGE
import cf.FirstMessageScreen
import com.mivelio.wory.feature.chat.ui.firstMessage.ChatFirstMessageViewModel

/** The bottom sheet chatFirstMessage: the submitted message goes back to the chat that opened it. */
class ChatFirstMessageScreenContent(
    val navController: NavController,
) {
    @Composable
    operator fun invoke(sheet: ColumnScope, entry: NavBackStackEntry) {
        val viewModel = hiltViewModel<ChatFirstMessageViewModel>()
        // Keyed on the view model, so collection restarts only for a new instance.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { message ->
                navController.previousBackStackEntry?.savedStateHandle?.set(FIRST_MESSAGE, message)
                // The result is set before popping; after the pop that entry would no longer be
                // the previous one.
                navController.popBackStack()
            }
        }
        FirstMessageScreen(navController)
    }
}
