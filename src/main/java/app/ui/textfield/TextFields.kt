/*
 * Outlined text inputs. Three public fields each pick a border colour and flags, and all end in
 * OutlinedField. OutlinedField draws a BasicTextField with a 1 dp border in ItemShape, 16 dp inner
 * padding, themed text and cursor, and a placeholder while the value is empty. None of them keeps
 * its own text state: the caller owns value and feeds edits back in.
 */
package app.ui.textfield

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import theme.colors.ColorScheme.ColorSchemes

/**
 * The placeholder shows while value is empty. The outline turns ErrorColor when isError.
 */
@Composable
fun TextFieldWithPlaceholder(
    value: String,
    placeholder: String,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    isSingleLine: Boolean = true,
    isReadOnly: Boolean = false,
    enabled: Boolean = true,
) = OutlinedField(
    value, placeholder, modifier, onValueChange,
    if (isError) ErrorColor else ColorSchemes.localColors.current.outline,
    keyboardOptions, keyboardActions, isSingleLine, isReadOnly, enabled
)

/**
 * A read-only looking field. With animateBorder the outline fades to the accent colour.
 */
@Composable
fun InputText(
    text: String,
    placeholder: String,
    modifier: Modifier = Modifier,
    animateBorder: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    enabled: Boolean = true,
    readOnly: Boolean = false,
) {
    val colors = ColorSchemes.localColors.current
    // Animates toward accent or outline each time animateBorder flips, so the border fades rather
    // than jumps; the label only names the animation for tooling.
    val borderColor by animateColorAsState(if (animateBorder) colors.accent else colors.outline, label = "border")
    // onValueChange does nothing, so typing never changes the shown text; only the caller's text
    // does.
    OutlinedField(
        text, placeholder, modifier, {}, borderColor,
        keyboardOptions, KeyboardActions.Default, true, readOnly, enabled
    )
}

/**
 * Multi-line field that keeps at most limitLength characters and shows the count below it.
 */
@Composable
fun LimitedTextEdit(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    limitLength: Int,
    modifier: Modifier = Modifier,
    minHeight: Float = 0f,
) {
    Column(modifier = modifier) {
        // Only edits are cut. With limitLength 10, a 15-character paste reaches the caller as its
        // first 10, but a longer value passed in is shown whole and counted, for example 12/10.
        // limitLength must not be negative, or take throws.
        TextFieldWithPlaceholder(
            value = value,
            placeholder = placeholder,
            modifier = Modifier.fillMaxWidth().heightIn(min = minHeight.dp),
            onValueChange = { onValueChange(it.take(limitLength)) },
            isSingleLine = false,
        )
        // value.length counts UTF-16 chars, so an emoji may count as two.
        Text(
            text = "${value.length}/$limitLength",
            modifier = Modifier.align(Alignment.End).padding(top = 4.dp, end = 12.dp),
            color = ColorSchemes.localColors.current.textSecondary,
            style = AppTypography.captionSmall
        )
    }
}

@Composable
private fun OutlinedField(
    value: String,
    placeholder: String,
    modifier: Modifier,
    onValueChange: (String) -> Unit,
    borderColor: Color,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    singleLine: Boolean,
    readOnly: Boolean,
    enabled: Boolean,
) {
    val colors = ColorSchemes.localColors.current
    // The border goes after the caller's modifier, so it is drawn at the bounds that modifier
    // leaves; the padding lives in decorationBox, inside the border.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.border(1.dp, borderColor, ItemShape),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = AppTypography.bodyMedium.copy(color = colors.textPrimary),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        cursorBrush = SolidColor(colors.accent),
        decorationBox = { innerTextField ->
            Box(Modifier.padding(16.dp)) {
                // Drawn before innerTextField, so the text layer sits on top; it shows whenever
                // value is empty, focused or not.
                if (value.isEmpty()) {
                    Text(text = placeholder, color = colors.hint, style = AppTypography.bodyMedium)
                }
                innerTextField()
            }
        }
    )
}
