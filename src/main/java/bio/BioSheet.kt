/*
 * Composables for the bio sheet: a top row holding only a close button at its end, and a
 * full-width multi-line text field with an empty placeholder.
 */
package bio

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.textfield.CloseButton
import app.ui.textfield.TextFieldWithPlaceholder

/** The bio sheet's top row: its close button. */
@Composable
fun BioSheetContent(onClose: () -> Unit) {
    Box(Modifier.fillMaxWidth()) {
        // CenterEnd puts the button at the row's right end in left-to-right layouts.
        CloseButton(Modifier.align(Alignment.CenterEnd), onClick = onClose)
    }
}

/** The bio's text, on several lines. */
@Composable
fun BioInputField(value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier) =
    TextFieldWithPlaceholder(value, "", modifier.fillMaxWidth(), onValueChange, isSingleLine = false)
