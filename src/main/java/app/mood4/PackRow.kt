/*
 * Draws a scrollable row of circular pack icons with no indicator or divider. Tapping an icon
 * reports its index through onPageChange, and the icon at packIndex is drawn with the selected
 * tint.
 */
package app.mood4

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import app.mood5.MoodTypePackUiModel
import app.ui.textfield.defaultClickable
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun PackRow(packIndex: Int, packs: List<MoodTypePackUiModel>, onPageChange: (Int) -> Unit){
    // packIndex sets which tab the row treats as selected.
    ScrollableTabRow(
        selectedTabIndex = packIndex,
        containerColor = Color.Transparent,
        indicator = {},
        divider = {}
    ) {
        val colors = ColorSchemes.localColors.current
        packs.forEachIndexed { index, pack ->
            // Only the selected pack icon is tinted
            val tint = if (index == packIndex) colors.selectedIconColor else null
            Box(contentAlignment = Alignment.Center) {
                Box(
                    modifier = Modifier
                        .background(colors.tabBackground, CircleShape)
                        .defaultClickable() {
                            // The tap does not change the highlight here. The tint moves only when
                            // the caller passes a new packIndex back in.
                            onPageChange(index)
                        }
                        .size(52.dp)
                ) {
                    Image(
                        painter = painterResource(pack.icon),
                        contentDescription = null,
                        modifier = Modifier.padding(8.dp),
                        colorFilter = tint?.let { ColorFilter.tint(it) }
                    )
                }
            }
        }
    }
}
