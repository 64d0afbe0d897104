/*
 * Renders a picker of sense tabs for a friend from the picker view model's state. It shows a
 * loading overlay until that state exists and hands any picked sense back to the previous screen.
 * The pager and the view model's selected tab index stay in sync in both directions. A paywall tap
 * opens the subscription screen and records a referral for the current tab.
 */
package app.evrofen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.belvania.BelvaNiaTabCallbacks
import app.belvania.ui.BelvaNiaTabPager
import app.paywall7.LoadingOverlay
import app.paywall7.SenseEventListener
import app.util.SenseProvider
import app.routes.navigateToSubscription
import com.mivelio.domain.models.Sense
import com.mivelio.domain.models.SenseResult
import com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel
import com.mivelio.feature.calsaTo.ui.SensesPickerViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.sense.SenseTabs

@OptIn(ExperimentalPagerApi::class)
@Composable
fun CalsaToScreen(
    navController: NavController,
    sensesPickerViewModel: SensesPickerViewModel,
    belvaNiaViewModel: BelvaNiaTabViewModel,
    isLongSense: Boolean,
    events: BelvaNiaTabCallbacks,
    actionBuilder: @Composable BoxScope.(Modifier) -> Unit
) {
    val uiState = sensesPickerViewModel.uiStateFlow.collectAsState()
    // The overlay shows while state is null, and the early return below skips the rest of the
    // screen until state arrives.
    LoadingOverlay(uiState.value == null)
    val state = uiState.value ?: return

    // One-shot result: consumed here and handed back to the previous screen
    val senseResult = sensesPickerViewModel.sendSenseEventsFlow.collectAsState(null).value
    // The effect keeps the sense in it, so the holder is cleared right away and later
    // recompositions skip this block instead of sending the result again.
    senseResult?.value?.also {
        LaunchedEffect(senseResult) {
            SenseProvider.setResult(
                navController = navController,
                key = "result_picked_sense",
                result = it
            )
        }
        senseResult.value = null
    }

    // Keyed on Unit, so the screen-open event is tracked once each time this screen enters
    // composition.
    LaunchedEffect(Unit) {
        sensesPickerViewModel.sensesAnalyticsEvents.trackScreenOpen()
    }

    val changeSenseTab = sensesPickerViewModel::onSenseTabChange
    val onSendSense: (Sense) -> Unit = { sense: Sense -> sensesPickerViewModel.sendSense(null, sense, isLongSense) }
    val onSendSenseResult: (SenseResult) -> Unit = { senseResult: SenseResult ->
        sensesPickerViewModel.sendSense(senseResult.message, senseResult.sense, isLongSense)
    }
    // The tab index is ignored: a click and the start of a long press both send the sense with a
    // null message.
    val onClick = remember(onSendSense) { { tabIndex: Int, sense: Sense -> onSendSense(sense) } }
    val onLongClickStart = remember(onSendSense) { { sense: Sense -> onSendSense(sense) } }
    val senseEventListener = SenseEventListener(onClick = onClick, onLongClickStart = onLongClickStart)

    // The initial page is read only on first composition; later tab changes reach the pager
    // through the effects below.
    val pagerState = rememberPagerState(initialPage = state.currentSenseTab)

    LaunchedEffect(Unit) {
        // Each page the pager settles on is written to the view model, so swipes update the
        // state's current tab.
        snapshotFlow { pagerState.currentPage }.collectLatest { page ->
            changeSenseTab(page)
        }
    }

    LaunchedEffect(key1 = state.currentSenseTab) {
        // The check stops a swipe from echoing back as an animation: a swipe to page 2 sets state
        // to 2, the pager is already there, and nothing scrolls; a tab tap to 3 while on 2
        // animates.
        if (state.currentSenseTab != pagerState.currentPage) {
            pagerState.animateScrollToPage(state.currentSenseTab)
        }
    }

    // Background of the currently selected tab
    Box(state.senseTabs[state.currentSenseTab].style.applyBackground(Modifier.fillMaxSize()))

    SenseTabs(
        pageIndex = { state.currentSenseTab },
        onTabChange = changeSenseTab,
        tabTitles = state.senseTabs.map { it.style },
        senseTabId = state.senseTabId,
        modifier = Modifier.padding(top = 112.dp)
    )
    // The pages end above the friend screen's action button, the 103dp ask-mood widget at the bottom centre.
    BelvaNiaTabPager(
        modifier = Modifier.padding(top = 180.dp, bottom = 103.dp),
        pagerState = pagerState,
        tabs = state.senseTabs,
        onBelvaNiaResult = onSendSenseResult,
        listener = senseEventListener,
        itemContent = actionBuilder,
        onPaywallClick = {
            navController.navigateToSubscription()
            val currentPage = state.senseTabs[pagerState.currentPage]
            sensesPickerViewModel.viewModelScope.launch {
                // The tab is read at tap time, and the event runs in the view model's scope, so it
                // is not tied to this screen staying composed after navigation.
                sensesPickerViewModel.sendPaywallShowEvent(currentPage)
            }
        },
        events = events,
        belvaNiaTabViewModel = belvaNiaViewModel
    )
}
