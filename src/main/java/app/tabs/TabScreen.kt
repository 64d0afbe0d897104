/*
 * Wraps SenseTabs with a fixed pair of tab titles, passing the callbacks, content and modifier
 * through unchanged.
 */
package app.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.paywall7.SenseTabs
import com.mivelio.wory.R

@Composable
internal fun tabScreen(
    closeClick: () -> Unit,
    tabChanged: (Int) -> Unit,
    tabIndex: () -> Int,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    // The arguments are positional, so their order must match the SenseTabs parameters; the tab
    // titles are string resource ids.
    SenseTabs(
        closeClick,
        tabChanged,
        tabIndex,
        content,
        intArrayOf(R.string.tab_sense, R.string.tab_profile),
        modifier
    )
}
