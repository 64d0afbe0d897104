/*
 * Wraps SenseTabs with two fixed tabs, mood then profile, and passes the callbacks and modifier
 * through unchanged.
 */
package app.profile.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mivelio.wory.R
import app.paywall7.SenseTabs

@Composable
fun TabsScreen(
    closeClick: () -> Unit,
    tabChanged: (Int) -> Unit,
    tabIndex: () -> Int,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    // content fills the lastButton slot and defaults to an empty composable.
    SenseTabs(
        closeClick = closeClick,
        tabChanged = tabChanged,
        tabIndex = tabIndex,
        lastButton = content,
        items = intArrayOf(R.string.tab_mood, R.string.tab_profile),
        modifier = modifier
    )
}
