/*
 * Shows text that shrinks its font until it fits. Each layout that reports visual overflow lowers
 * the remembered font size by one step, which triggers a new layout, and drawing stays off
 * meanwhile. When the text fits, or the size reaches the minimum, a flag turns drawing on and it
 * stays on. The text is therefore painted only at its final size.
 */
package widget

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun Label(
    text: String,
    modifier: Modifier = Modifier,
    fontSizeRange: FontSizeRange = FontSizeRange(),
    color: Color = Color.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {
    // Starts at the style's own size and is remembered without keys, so the shrunk size is kept
    // across recompositions.
    val (textSize, setTextSize) = remember { mutableStateOf(style.fontSize) }
    var shouldDraw by remember { mutableStateOf(false) }

    Text(
        text = text,
        modifier = modifier.drawWithContent {
            // Skipping drawContent hides the oversized layouts in between, so the size changes are
            // not seen while the font steps down.
            if (shouldDraw) {
                drawContent()
            }
        },
        style = style.copy(
            fontSize = textSize
        ),
        color = color,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = { textLayoutResult: TextLayoutResult ->
            if (textLayoutResult.hasVisualOverflow && !shouldDraw) {
                // Example: starting at 14 sp with min 8 and step 1, overflowing layouts try 13, 12
                // and so on down to 9. From 9 the next value, 8, hits the minimum.
                val nextFontSizeValue = textSize.value - fontSizeRange.step.value
                // Clamps to the minimum instead of going below it, then draws even if the text
                // still overflows.
                if (nextFontSizeValue <= fontSizeRange.min.value) {
                    // Reached the minimum, drawing the text.
                    setTextSize(fontSizeRange.min)
                    shouldDraw = true
                } else {
                    // Text does not fit with the current size, trying again with a
                    // smaller font size.
                    setTextSize(nextFontSizeValue.sp)
                }
            } else {
                // Reached when the text fits or drawing is already on. Once the flag is true,
                // later overflow no longer shrinks the text.
                shouldDraw = true
            }
        }
    )
}
