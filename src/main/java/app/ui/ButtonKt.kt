/*
 * Wraps the material Button with the app's shape, colors and text style, tints it while pressed
 * and routes clicks through runIfNotRecentlyClicked. A null onClick disables the button.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import app.ui.textfield.runIfNotRecentlyClicked

@Composable
fun Button(
    text: String,
    modifier: Modifier = Modifier,
    height: Float = 56f,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    leadingIcon: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // The same interactionSource is passed to the material Button, so its presses drive this
    // state.
    val isPressed by interactionSource.collectIsPressedAsState()

    // Pressed state is shown by a half-transparent background
    val backgroundColor = if (!isPressed) AppColors.accent else AppColors.accent.copy(alpha = .5f)

    // The wrapper is remembered per onClick so the same lambda survives recomposition, and a null
    // onClick falls back to NoOpAction.
    val safeOnClick = onClick?.let { remember(it) { { runIfNotRecentlyClicked(it) } } } ?: NoOpAction

    val safeModifier = modifier
        .height(height.dp)

    Button(
        onClick = safeOnClick,
        modifier = safeModifier,
        enabled = onClick != null,
        interactionSource = interactionSource,
        shape = AppShapes.button,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = AppColors.textPrimary,
        ),
    ) {
        // Button content is a row, so the leading icon is emitted after the text and appears to
        // its right.
        Text(text, style = AppTypography.labelLarge)
        leadingIcon?.invoke()
    }
}
