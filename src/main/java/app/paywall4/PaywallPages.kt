/*
 * Maps a page index to the composable drawn for that paywall page.
 */
package app.paywall4

import androidx.compose.runtime.Composable
import preview.BelvaNiaPreview

object PaywallPages {
    @Composable
    fun Page(page: Int): Unit = when (page) {
        0 -> BelvaNiaPreview()
        1 -> NewColorsPage()
        2 -> NewSensesPage()
        3 -> DarkModePage()
        4 -> ComingSoonPage()
        else -> throw IllegalStateException("unsupported content for page $page")
    }

}
