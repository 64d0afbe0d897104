/*
 * Shows a sheet of actions for one friend (delete, rename and report) from a view model's state
 * and event flows. friendMoreModal draws nothing until the state is non-null. It routes rename and
 * report to navigation, and delete to the view model. friendMoreMenu keeps a local flag that opens
 * friendDeleteConfirm, and only that dialog's confirm button calls the delete callback. A later
 * event closes the sheet by navigating up.
 */
package friend.more

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import app.ui.textfield.PrimaryButton
import app.ui.textfield.SurfaceButton
import com.mivelio.wory.R
import com.mivelio.wory.ui.friend.more.FriendMoreViewModel
import theme.colors.ColorScheme.ColorSchemes
import ui.input.ActionButton

@Composable
fun friendMoreModal(
    navController: NavController,
    model: FriendMoreViewModel = hiltViewModel(),
) {
    // While the state is null the function returns before composing anything, so no menu appears
    // until a friend is loaded.
    val state = model.state.collectAsState().value ?: return
    val events = model.eventsFlow.collectAsState(initial = null)
    // The event content is consumed once so navigation happens only a single time
    val event = events.value
    val content = event?.value
    event?.value = null
    // Any non-null content, such as a Unit payload, triggers one navigateUp. Keying the effect on
    // the event object reruns it only when a new event arrives.
    if (content != null) {
        LaunchedEffect(events.value) {
            navController.navigateUp()
        }
    }
    // Routes put the id into the placeholder, so friendId "42" gives "friend_rename/42" and
    // "friend_report/42".
    friendMoreMenu(
        name = state.friendName,
        onDelete = model::onDeleteClick,
        onRename = {
            navController.navigate("friend_rename/{friend_id}".replace("{friend_id}", state.friendId))
        },
        onReport = {
            navController.navigate("friend_report/{friend_id}".replace("{friend_id}", state.friendId))
        },
    )
}

@Composable
fun friendMoreMenu(
    name: String,
    onDelete: () -> Unit,
    onRename: () -> Unit,
    onReport: () -> Unit
) {
    // Confirming a delete does not clear this flag; only a dismissal does. The flag is lost when
    // this menu leaves composition.
    val openDeleteDialog = remember { mutableStateOf(false) }
    val colors = ColorSchemes.localColors.current
    Column(
        modifier = Modifier
            .background(colors.background, AppShapes.sheet)
            .navigationBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Both buttons use weight 1f, so delete and rename split the row equally, with report on
        // its own full-width row below.
        Row {
            // This button only raises the confirmation flag; the real onDelete is called from the
            // dialog.
            ActionButton(
                title = stringResource(R.string.friend_delete),
                onClick = { openDeleteDialog.value = true },
                modifier = Modifier.weight(1f),
                icon = R.drawable.ic_baseline_person_outline_24
            )
            ActionButton(
                title = stringResource(R.string.friend_rename),
                onClick = onRename,
                modifier = Modifier.weight(1f),
                icon = R.drawable.ic_edit_profile
            )
        }
        ActionButton(
            title = stringResource(R.string.friend_report),
            onClick = onReport,
            modifier = Modifier.fillMaxWidth()
        )
    }
    if (openDeleteDialog.value) {
        friendDeleteConfirm(
            name = name,
            onDelete = onDelete,
            onDismiss = { openDeleteDialog.value = false }
        )
    }
}

@Composable
fun friendDeleteConfirm(
    name: String,
    onDelete: () -> Unit,
    onDismiss: () -> Unit
) {
    val colors = ColorSchemes.localColors.current
    // Back press or a tap outside the dialog calls onDismiss, the same path as the cancel button.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.background, AppShapes.dialog)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The friend's name fills the format argument of the title string.
            Text(
                text = stringResource(R.string.friend_delete_confirm_title, name),
                color = colors.textPrimary,
                style = AppTypography.titleLarge,
                textAlign = TextAlign.Center
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                SurfaceButton(
                    text = stringResource(android.R.string.cancel),
                    modifier = Modifier.weight(1f),
                    onClick = onDismiss
                )
                PrimaryButton(
                    text = stringResource(R.string.friend_delete),
                    modifier = Modifier.weight(1f),
                    minHeight = 56f,
                    onClick = onDelete
                )
            }
        }
    }
}
