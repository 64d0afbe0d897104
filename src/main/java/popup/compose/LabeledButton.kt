/*
 * Shows a secondary button labelled from a string resource that always fills the available width.
 * Taps go through runIfNotRecentlyClicked, and with a null onClick they do nothing.
 */
package popup.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.textfield.SecondaryButton
import app.ui.textfield.runIfNotRecentlyClicked

@Composable
internal fun LabeledButton(
    @StringRes labelRes: Int,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    SecondaryButton(
        text = stringResource(labelRes),
        modifier = modifier.fillMaxWidth()
    ) { onClick?.let { runIfNotRecentlyClicked(it) } }
}
