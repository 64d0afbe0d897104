/*
 * Renders a rating row with the same bold title, primary and secondary three-run text as the
 * annotated row, but the middle run is the subject's label. The icon is optional and smaller at
 * 36dp, and missing tints fall back to defaults.
 */
package app.ui.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.ui.username.TintedIcon
import model.ItemModels
import theme.colors.ColorScheme.ColorSchemes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RatingItem(value: ItemModels.Rating) {
    val colors = ColorSchemes.localColors.current
    val text = buildAnnotatedString {
        withStyle(SpanStyle(colors.primaryText, fontWeight = FontWeight.Bold)) {
            append(value.title)
        }
        append(" ")
        withStyle(SpanStyle(colors.primaryText)) {
            append(value.subject.label)
        }
        append(" ")
        withStyle(SpanStyle(colors.secondaryText)) {
            append(value.detail)
        }
    }
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val ratingImage = value.icon
        // With no icon the Row holds only the Text, and spacedBy adds no gap, so the text starts
        // right at the 16dp padding.
        if (ratingImage != null) {
            TintedIcon(
                ratingImage,
                Modifier.size(36.dp),
                value.iconPrimaryColor ?: Color.Black.toArgb(),
                value.iconSecondaryColor ?: Color.White.toArgb(),
            )
        }
        Text(text = text)
    }
}
