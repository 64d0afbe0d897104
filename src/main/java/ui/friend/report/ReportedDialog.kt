/*
 * Draws a themed Compose dialog with a centred title that includes the friend's name, above a
 * full-width confirm button.
 */
package ui.friend.report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import app.ui.textfield.PrimaryButton
import com.mivelio.wory.R
import theme.colors.ColorScheme.ColorSchemes

/** Tells that the report about [friendName] went out; [onClose] runs on its button and on dismiss. */
@Composable
fun ReportedDialog(friendName: String, onClose: () -> Unit) {
    // Colours come from the theme's local colours, so the dialog follows the current scheme.
    val colors = ColorSchemes.localColors.current
    // A back press or a tap outside calls the same callback as the button, so the caller closes
    // the dialog in one place.
    Dialog(onDismissRequest = onClose) {
        // The background is drawn in the dialog shape before the padding, so the 24 dp inset lies
        // inside the coloured area; the title and button sit 16 dp apart.
        Column(
            modifier = Modifier.fillMaxWidth().background(colors.background, AppShapes.dialog).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The name is the string's format argument, so each translation decides where it
            // appears in the sentence.
            Text(
                text = stringResource(R.string.friend_reported, friendName),
                modifier = Modifier.fillMaxWidth(),
                color = colors.textPrimary,
                style = AppTypography.titleLarge,
                textAlign = TextAlign.Center
            )
            // Uses the platform's own OK string, so it needs no app translation.
            PrimaryButton(text = stringResource(android.R.string.ok), modifier = Modifier.fillMaxWidth(), onClick = onClose)
        }
    }
}
