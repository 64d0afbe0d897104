/*
 * Shows a message as body text inside the shared bubble shape, with a 1dp outline and colors given
 * as ARGB ints.
 */
package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography

@Composable
fun TextMessage(
    bgColor: Int,
    bgStrokeColor: Int,
    textColor: Int,
    message: String,
    modifier: Modifier = Modifier
) {
    val shape = AppShapes.bubble
    // Background and border come before padding, so they cover the padded area around the text.
    Text(
        text = message,
        modifier = modifier
            .background(Color(bgColor), shape)
            .border(1.dp, Color(bgStrokeColor), shape)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        color = Color(textColor),
        style = AppTypography.labelLarge,
    )
}
