/*
 * Passes checked as the visible flag to FadeVisibilityFlag, with the shared ThemedBackground
 * lambda as its content.
 */
package app.friends2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.paywall7.FadeVisibilityFlag

@Composable
fun ToggleIndicator(checked: Boolean, modifier: Modifier = Modifier) {
    FadeVisibilityFlag(
        visible = checked,
        modifier = modifier,
        content = BackgroundSingletons.backgroundContent
    )
}
