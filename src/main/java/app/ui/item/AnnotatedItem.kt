/*
 * Renders one annotated list row: a 74dp tinted icon beside a single Text built from three
 * space-separated runs. The runs are the title in bold primary color, the subtitle in primary
 * color, and the detail in secondary color. Colors come from the composition-local scheme read on
 * each composition.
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
import resources.toDisplayString
import theme.colors.ColorScheme.ColorSchemes
import androidx.compose.ui.text.font.FontWeight

@Composable
fun AnnotatedItem(value: ItemModels.Annotated) {
    val colors = ColorSchemes.localColors.current
    val text = buildAnnotatedString {
        withStyle(SpanStyle(colors.primaryText, fontWeight = FontWeight.Bold)) {
            append(value.title)
        }
        // The separators are appended outside any withStyle block, so they carry no span style of
        // their own.
        append(" ")
        // An empty subtitle counts as unset too, so "" also shows the resource text.
        withStyle(SpanStyle(colors.primaryText)) {
            // Uses the resource text when no subtitle is set
            append(value.subtitle.takeIf { !it.isNullOrEmpty() } ?: value.subtitleRes.toDisplayString())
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
        // The icon is always drawn here, and both tint values are passed through unchanged.
        TintedIcon(
            value.icon,
            Modifier.size(74.dp),
            value.iconPrimaryColor,
            value.iconSecondaryColor,
        )
        Text(text = text)
    }
}
