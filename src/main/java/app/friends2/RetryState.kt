/*
 * Fades a full-screen error screen in or out with the visible flag and passes onRetry through to
 * it. The screen is filled with the app background colour and gets blockTouches, so it sits opaque
 * over whatever is behind it.
 */
package app.friends2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.textfield.AppColors
import app.ui.textfield.blockTouches
import app.paywall7.FadeVisibilityFlag
import app.ui.username.ErrorScreen

@Composable
internal fun RetryState(
    visible: Boolean,
    onRetry: () -> Unit
) {
    FadeVisibilityFlag(visible) {
        ErrorScreen(
            onRetry, Modifier.fillMaxSize().background(AppColors.background).blockTouches()
        )
    }
}
