/*
 * Renders a scrollable Material 3 tab row with one tab per style, each showing its title and icon,
 * and reports taps by index.
 */
package ui.sense

import androidx.compose.material3.Icon
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.sensetab.SenseTabStyle

/** The row of sense packs over the picker, on the open pack's colour; a tap opens that pack. */
@Composable
fun SenseTabs(
    pageIndex: () -> Int,
    onTabChange: (Int) -> Unit,
    tabTitles: List<SenseTabStyle>,
    senseTabId: Color,
    modifier: Modifier = Modifier,
) {
    // pageIndex is a lambda read here and in every tab, so the row marks whichever page is current
    // when it composes; senseTabId is used as the row's background colour.
    ScrollableTabRow(selectedTabIndex = pageIndex(), modifier = modifier, containerColor = senseTabId, edgePadding = 16.dp) {
        // A tab's position equals its index in tabTitles, and that index is what onTabChange
        // receives; the icon has no content description.
        tabTitles.forEachIndexed { index, style ->
            Tab(
                selected = index == pageIndex(),
                onClick = { onTabChange(index) },
                text = { Text(stringResource(style.title)) },
                icon = { Icon(painterResource(style.icon), null) },
            )
        }
    }
}
