/*
 * Resolves a string resource id and shows it on the shared `PrimaryButton`, full width with 16dp
 * top padding.
 */
package app.paywall7

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.textfield.PrimaryButton
import androidx.compose.ui.res.stringResource

@Composable
fun PaywallButton(
    text: Int,
    onPaywallClick: () -> Unit
) {
    // `text` must be a valid string resource id, or `stringResource` throws.
    val textValue = stringResource(text)
    PrimaryButton(
        text = textValue,
        modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
        onClick = { onPaywallClick() },
    )
}
