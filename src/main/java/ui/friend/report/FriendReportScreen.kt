/*
 * Renders the friend-report form and connects it to FriendReportScreenViewModel. The screen
 * composable collects the view model's state, passes the message and error flag into the stateless
 * FriendReportDialog, and forwards edits and submit clicks to the suspend handlers, each launched
 * in the view model's scope. Dismissing pops the back stack, while a state with reported set adds
 * ReportedDialog, whose callback navigates to the welcome destination. The dialog holds no state
 * of its own; it only draws what it is given and calls back.
 */
package ui.friend.report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import theme.colors.ColorScheme.ColorSchemes
import app.main.CommonHelpers.Companion.navigateToWelcome
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import app.ui.textfield.ErrorColor
import app.ui.textfield.LimitedTextEdit
import app.ui.textfield.PrimaryButton
import com.mivelio.wory.R
import com.mivelio.wory.ui.friend.report.FriendReportScreenViewModel
import kotlinx.coroutines.launch

@Composable
fun FriendReportScreen(navigator: NavController) {
    // Obtained through Hilt, so recompositions get the same view model instance instead of
    // creating a new one.
    val screenModel = hiltViewModel<FriendReportScreenViewModel>()
    val screenState by screenModel.state.collectAsState()
    // State may be null, so a missing state shows an empty message, no error and no reported
    // dialog.
    val message = screenState?.message.orEmpty()

    FriendReportDialog(
        message = message,
        hasError = screenState?.hasError ?: false,
        onMessageChange = { screenModel.viewModelScope.launch { onMessageChangeCoroutine(screenModel, it) } },
        onSubmitClick = { screenModel.viewModelScope.launch { onSubmitClickCoroutine(screenModel) } },
        onDismiss = { navigator.popBackStack() }
    )

    // Compared with true because reported is reached through a nullable state; null counts as not
    // reported.
    if (screenState?.reported == true) {
        ReportedDialog(friendName = screenState?.friendName.orEmpty()) {
            navigateToWelcome(navigator)
        }
    }
}

@Composable
fun FriendReportDialog(
    message: String,
    hasError: Boolean,
    onMessageChange: (String) -> Unit,
    onSubmitClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = ColorSchemes.localColors.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.dialogBackground)
            .navigationBarsPadding()
            .padding(12.dp)
    ) {
        // The Box aligns content to CenterEnd by default, which puts the close button at the end
        // edge, while the title overrides this with Center.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd
        ) {
            Text(
                text = stringResource(R.string.friend_report_dialog_title),
                modifier = Modifier.align(Alignment.Center),
                color = colors.textPrimary,
                style = AppTypography.titleMedium
            )
            CloseButton { onDismiss() }
        }
        Text(
            text = stringResource(R.string.friend_report_dialog_subtitle),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 12.dp, bottom = 16.dp),
            color = colors.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTypography.bodyMedium
        )

        // The field keeps no local copy: each edit goes to onMessageChange and comes back as
        // message, so it shows only what the state holds.
        LimitedTextEdit(
            placeholder = stringResource(R.string.friend_report_dialog_hint),
            value = message,
            onValueChange = onMessageChange,
            minHeight = 224f,
            limitLength = 250
        )

        // The error box and the spacer are both 48dp tall, so showing or hiding the error does not
        // move the submit button.
        if (hasError) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.friend_report_dialog_error),
                    color = ErrorColor,
                    style = AppTypography.labelMedium
                )
            }
        } else {
            Spacer(modifier = Modifier.height(48.dp))
        }

        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.friend_report_dialog_button),
            onClick = onSubmitClick
        )

    }
}
