/*
 * Builds the app's button composables on top of Material Button, plus Modifier helpers for click
 * handling. PrimaryButton, SecondaryButton, SurfaceButton and TertiaryButton only choose colors,
 * and in one case a border and elevation, then hand off to StyledButton. StyledButton enables the
 * button only when onClick is non-null, dims the background while pressed, and sends each click
 * through runIfNotRecentlyClicked. That function and the file-level lastClickTime form one shared
 * cooldown, so an accepted click on any StyledButton blocks clicks on every other one for 300 ms.
 * TextButton calls Material Button directly and skips the cooldown.
 */
package app.ui.textfield

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.colors.ColorScheme.ColorSchemes

/**
 * Shared by every StyledButton through runIfNotRecentlyClicked, so the cooldown is global rather
 * than per button. It starts at the time this file's state is initialized, so clicks within 300 ms
 * of that are also dropped.
 */
private var lastClickTime = System.currentTimeMillis()


/**
 * Passing null for onClick disables the button and shows the disabled colors. disabledContentColor
 * defaults to contentColor, so the text keeps its color when disabled unless a caller overrides
 * it.
 */
@Composable
fun StyledButton(
    text: String,
    containerColor: Color,
    disabledContainerColor: Color,
    contentColor: Color,
    modifier: Modifier,
    onClick: (() -> Unit)?,
    minHeight: Float = 56f,
    disabledContentColor: Color = contentColor,
    border: BorderStroke? = null,
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,

    ) {
    // Pressed state is read from the same interactionSource handed to Button, so a caller-supplied
    // source also drives the half-alpha background below.
    val isPressed by interactionSource.collectIsPressedAsState()

    // The null check is required because onClick is nullable. When it is null the button is
    // disabled, so this lambda is not reached in practice.
    Button(
        onClick = {
            if (onClick != null)
                runIfNotRecentlyClicked(onClick)
        },  // Apply debounced logic
        modifier = modifier.heightIn(min = minHeight.dp),
        enabled = onClick != null,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = cornerShape,
        border = border,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (isPressed) containerColor.copy(alpha = 0.5f) else containerColor,
            contentColor = contentColor,
            disabledBackgroundColor = disabledContainerColor,
            disabledContentColor = disabledContentColor
        )
    ) {
        // Both icon slots are optional, and a null slot adds nothing, so the text is the only
        // child that is always present.
        leadingIcon?.invoke()
        Text(
            text = text,
            style = AppTypography.bodyLarge
        )
        trailingIcon?.invoke()
    }
}


@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    minHeight: Float = 56f,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    trailingIcon: @Composable (() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // Colors come from the composition local, so the button follows whichever scheme the nearest
    // provider supplies.
    val colors = ColorSchemes.localColors.current
    StyledButton(
        text = text,
        containerColor = colors.primaryContainer,
        disabledContainerColor = colors.primaryContainerDisabled,
        contentColor = colors.primaryContent,
        modifier = modifier,
        onClick = onClick,
        minHeight = minHeight,
        interactionSource = interactionSource,
        trailingIcon = trailingIcon
    )
}


@Composable
fun SecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // Colors come from ButtonPalette rather than the composition local that PrimaryButton and
    // SurfaceButton read.
    val colors = ButtonPalette
    StyledButton(
        text = text,
        containerColor =  colors.containerColor,
        disabledContainerColor =  colors.disabledContainerColor,
        contentColor = colors.contentColor,
        modifier = modifier,
        onClick = onClick,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon
    )
}

@Composable
fun SurfaceButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // The border color is switched here because StyledButton derives disabled colors only for
    // background and content. A null elevation draws the button flat.
    val colors = ColorSchemes.localColors.current
    StyledButton(
        text = text,
        containerColor = colors.surfaceContainer,
        disabledContainerColor = colors.surfaceContainerDisabled,
        contentColor = colors.surfaceContent,
        modifier = modifier,
        onClick = onClick,
        disabledContentColor = colors.surfaceContentDisabled,
        border = BorderStroke(1.dp, if (onClick == null) colors.surfaceBorderDisabled else colors.surfaceBorder),
        elevation = null
    )
}

@Composable
fun TertiaryButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // The disabled background is the tertiary container at 70% alpha. Content color is the same in
    // both states because disabledContentColor falls back to contentColor.
    val colors = ButtonPalette
    StyledButton(
        text = text,
        containerColor = colors.tertiaryContainer,
        disabledContainerColor = ButtonPalette.tertiaryContainer.copy(alpha = 0.7f),
        contentColor = ButtonPalette.contentColor,
        modifier = modifier,
        onClick = onClick
    )
}



@Composable
fun TextButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Calls Material Button directly, so clicks are not debounced and the background does not dim
    // while pressed. The 36 dp minimum height and 4 dp horizontal padding keep it compact.
    val colors = ColorSchemes.localColors.current
    Button(
        onClick = { onClick?.invoke() },
        modifier = modifier.heightIn(36.dp),
        enabled = onClick != null,
        shape = cornerShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colors.textContainer,
            contentColor = colors.textContent,
            disabledBackgroundColor = colors.textDisabledContainer,
            disabledContentColor = colors.textDisabledContent
        ),
        contentPadding = PaddingValues(start = 4.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)
    ) {
        Text(
            text = text,
            style = AppTypography.labelMediumEmphasis
        )
    }
}


/**
 * Runs click only when more than 300 ms have passed since the last accepted click. For example,
 * with the last accepted click at 1000, a click at 1200 gives 200 and is ignored, while one at
 * 1301 gives 301 and runs. Ignored clicks do not reset the timer.
 */
fun runIfNotRecentlyClicked(click: () -> Unit) {
    val currentTime = System.currentTimeMillis()
    if (currentTime - lastClickTime > 300) { // Adjust cooldown time as necessary
        click() // Perform the actual click action
        // The time is read after click returns, so a slow handler extends the cooldown past the
        // moment the handler started.
        lastClickTime = System.currentTimeMillis() // Update last click time
    }
}


fun Modifier.blockTouches(): Modifier = pointerInput(Unit) {
    // do nothing — just “consume” the event
}

/**
 * composed is needed because remember may only run in composition, and it gives each modified
 * element its own interaction source. The bounded ripple stays inside the element, with its radius
 * given in dp.
 */
fun Modifier.defaultClickable(
    radius: Float,
    onClick: () -> Unit
): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    val indication = ripple(bounded = true, radius = radius.dp)
    this.clickable(
        interactionSource = interactionSource,
        indication = indication,
        role = Role.Button,
        onClick = onClick
    )
}

/**
 * Uses a 24 dp ripple radius.
 */
fun Modifier.defaultClickable(
    onClick: () -> Unit
): Modifier = this.defaultClickable(
    radius = 24f,
    onClick = onClick
)

/**
 * defaultClickable with its ripple clipped to rounded corners of the given radius.
 */
fun Modifier.roundedClickable(corner: Dp, onClick: () -> Unit): Modifier =
    clip(RoundedCornerShape(corner)).defaultClickable(onClick = onClick)

/**
 * Clickable without any ripple or other indication.
 */
fun Modifier.plainClickable(onClick: () -> Unit): Modifier = composed {
    // remember keeps one interaction source per element across recompositions. A null indication
    // means no press feedback is drawn.
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}
