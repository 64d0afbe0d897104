/*
 * Shows a swipeable pager with one page per sense tab and picks each page's content by the tab's
 * type. The pager keeps no page state of its own: the page count and current page come from the
 * given tabs list and PagerState, so the caller must keep the two in step. Empty tabs show the
 * BelvaNiaTab screen. The other known types hand their data, the event listener, the paywall
 * callback and the item renderer to a sense grid or list.
 */
package app.belvania.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.belvania.BelvaNiaTab
import app.belvania.BelvaNiaTabCallbacks
import app.paywall8.SenseList
import app.calsato.EmptySenseTab
import app.calsato.PositionedSenseTab
import app.calsato.SenseTab
import app.calsato.SweetSenseTab
import com.mivelio.domain.models.SenseResult
import com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel
import com.mivelio.wory.R
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import sense.ui.showSensePositions
import app.paywall7.SenseEventListener

@Composable
fun BelvaNiaTabPager(
    tabs: List<SenseTab>,
    pagerState: PagerState,
    onBelvaNiaResult: (SenseResult) -> Unit,
    listener: SenseEventListener,
    modifier: Modifier,
    itemContent: @Composable BoxScope.(Modifier) -> Unit,
    onPaywallClick: () -> Unit,
    events: BelvaNiaTabCallbacks,
    belvaNiaTabViewModel: BelvaNiaTabViewModel,
) {
    // The page count follows tabs.size, so pageIndex always indexes into tabs; a tab of any other
    // type leaves its page blank.
    HorizontalPager(
        count = tabs.size,
        modifier = modifier.fillMaxSize(),
        state = pagerState,
    ) { pageIndex ->
        when (val tab = tabs[pageIndex]) {
            is EmptySenseTab -> BelvaNiaTab(belvaNiaTabViewModel, events, onBelvaNiaResult)
            is PositionedSenseTab -> {
                // The navigation bar insets become padding so the content stays clear of the
                // system navigation bar.
                showSensePositions(tab.positions, tab.senses,
                    tab.style.isLongSense,
                    Modifier.fillMaxSize().padding(WindowInsets.navigationBars.asPaddingValues()), listener,
                    R.string.customize_obi_unlock_with_trial, onPaywallClick, itemContent)
            }
            is SweetSenseTab -> {
                SenseList(tab.positions, tab.sense,
                    tab.style.isLongSense,
                    Modifier.fillMaxSize().padding(WindowInsets.navigationBars.asPaddingValues()), listener,
                    R.string.customize_obi_unlock_with_trial, onPaywallClick, itemContent)
            }
            else -> {}
        }
    }
}
