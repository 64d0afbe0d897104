/*
 * Draws a fixed-height text button whose enabled state depends on whether a click handler is
 * given. A null handler disables the button and uses the disabled border colour. A non-null
 * handler is passed through runIfNotRecentlyClicked and remembered for each handler. The pressed
 * state of the interaction source sets the background alpha to 0.5 while held.
 */
package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import theme.colors.ColorScheme.ColorSchemes
import app.ui.textfield.runIfNotRecentlyClicked

@Composable
fun TextButton(
    text: String,
    modifier: Modifier = Modifier,
    height: Dp = 56.dp,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (() -> Unit)? = null
) {
    val colors = ColorSchemes.localColors.current

    val border = BorderStroke(
        1.dp,
        if (onClick == null) colors.buttonBorderDisabled else colors.buttonBorder
    )

    // Background is dimmed while the button is pressed
    var backgroundColor = colors.buttonBackground
    // Reading the pressed state here makes this composable recompose each time a press starts or
    // ends.
    if (interactionSource.collectIsPressedAsState().value) {
        backgroundColor = backgroundColor.copy(alpha = 0.5f)
    }

    val clickAction = if (onClick != null) {
        // Keyed on onClick so the guarded lambda is rebuilt only when a different handler is
        // passed.
        remember(onClick) { { runIfNotRecentlyClicked(onClick) } }
    } else {
        null
    }

    Button(
        onClick = clickAction ?: NoOpAction,
        modifier = modifier.height(height),
        enabled = onClick != null,
        interactionSource = interactionSource,
        shape = AppShapes.button,
        border = border,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = colors.buttonContent
        )
    ) {
        Text(text = text, style = AppTypography.bodyLarge)
    }
}

private object NoOpAction: () -> Unit {
    override fun invoke() {}
}
