package chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.chat.ui.FIRST_MESSAGE
import cf.FirstMessageScreen
import com.mivelio.wory.feature.chat.ui.firstMessage.ChatFirstMessageViewModel

/** The route chatFirstMessage: the submitted message goes back to the chat that opened it. */
@Composable
fun ChatFirstMessageScreenContent(navController: NavController) {
    val viewModel = hiltViewModel<ChatFirstMessageViewModel>()
    LaunchedEffect(viewModel) {
        viewModel.events.collect { message ->
            navController.previousBackStackEntry?.savedStateHandle?.set(FIRST_MESSAGE, message)
            navController.popBackStack()
        }
    }
    FirstMessageScreen(navController)
}
