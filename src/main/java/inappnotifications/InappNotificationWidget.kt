/*
 * Shows the latest in-app message as a snackbar banner below the status bar, plus a loading
 * overlay, both driven by a view model from the current ViewModelStoreOwner. NotificationWidget
 * collects the view model's notification and visibility flows and hands each message to
 * NotificationBanner, which shows it once for a short duration. Without an owner, composing the
 * widget throws IllegalStateException.
 */
package inappnotifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.mivelio.libs.inappnotifications.NotificationWidgetViewModel
import app.paywall7.LoadingOverlay
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography

@Composable
fun NotificationWidget() {

    val owner = LocalViewModelStoreOwner.current

    // viewModel is scoped to this owner, so composables sharing the owner get the same view model
    // instance.
    owner?.let {
        val model = viewModel<NotificationWidgetViewModel>(
            it
        )

        // Starts as null, so no banner is composed until the first message arrives.
        val messages by model.notifications.collectAsState(null)
        val visible by model.visible.collectAsState(false)

        messages?.let {
            // Both subtypes get the same banner look.
            when (it) {
                is InappMessage.InfoMessage, is InappMessage.ErrorMessage -> {
                    NotificationBanner(it)
                }
            }
        }

        // Shown or hidden by the view model's visible flow, whether or not a message is on screen.
        LoadingOverlay(visible)

    } ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

}

@Composable
fun NotificationBanner(message: InappMessage) {
    // Remembered so the same host state survives recompositions and keeps the snackbar that is
    // currently showing.
    var showSnackbar = remember { SnackbarHostState() }
    // Keyed on the message, so a new message (different timestamp or text per equals) restarts the
    // effect and shows it, while recomposing with an equal message does not show it again.
    // showSnackbar suspends until the short duration ends.
    LaunchedEffect(key1 = message) {
        showSnackbar.showSnackbar(
            message = message.text,
            duration = SnackbarDuration.Short,
            actionLabel = null
        )
    }
    // The custom Row replaces the default snackbar with a rounded pill whose background fades from
    // dark grey to transparent top to bottom.
    SnackbarHost(
        hostState = showSnackbar,
        snackbar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(horizontal = 48.dp, vertical = 16.dp)
                    .height(76.dp)
                    .background(
                        brush = Brush.verticalGradient(listOf(Color(0xFF3A3A3A), Color.Transparent)),
                        shape = CircleShape
                    )
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // it is the current snackbar data, so this is the text passed to showSnackbar.
                Text(
                    text = it.message,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.textPrimary,
                    style = AppTypography.captionLarge
                )
            }
        }
    )
}
