/*
 * Builds the chat sense picker. The outer composable gets three Hilt view models and turns
 * navigation and their actions into callbacks, and the inner composable only draws the layout. The
 * pager and the tab row are kept in step with the tab index held in state: page changes go up
 * through onSenseTabChange, and state changes scroll the pager. Picking a sense ends in sendSense.
 * Two one-shot flows then drive navigation: one pops the back stack and the other sets a keyed
 * result. Content appears only after state is non-null.
 */
package app.chat.calsato

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.snapshotFlow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.google.accompanist.pager.rememberPagerState
import com.mivelio.domain.models.Sense
import com.mivelio.domain.models.SenseResult
import com.mivelio.feature.belvaNia.ui.BelvaNiaSubScreenViewModel
import com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel
import com.mivelio.wory.R
import com.mivelio.wory.feature.chat.ui.calsaTo.ChatSendSenseViewModel
import app.belvania.BelvaNiaTabCallbacks
import app.belvania.ui.BelvaNiaTabPager
import app.paywall7.SenseEventListener
import app.paywall7.LoadingOverlay
import ui.sense.SenseTabs as SenseTabRow
import app.ui.textfield.AppTypography
import app.ui.textfield.CloseButton
import theme.colors.ColorScheme.ColorSchemes
import app.util.navigateBack
import app.util.setResult
import kotlinx.coroutines.flow.collect

@Composable
fun ChatSendSenseInternal(
    model: BelvaNiaTabViewModel,
    state: ChatSendSenseState,
    onSenseTabChange: (Int) -> Unit,
    onSenseSelected: (Sense) -> Unit,
    onSenseResult: (SenseResult) -> Unit,
    callbacks: BelvaNiaTabCallbacks,
    onBack: () -> Unit,
    onClose: () -> Unit
) {
    val colors = ColorSchemes.localColors.current
    // This seeds the pager with the current tab on first composition only; later tab changes reach
    // the pager through the effect below. state.currentSenseTab must be a valid index into
    // senseTabs, since the background indexes that list directly.
    val pagerState = rememberPagerState(state.currentSenseTab)
    // A click and the start of a long click both select the sense in the same way.
    val eventListener = SenseEventListener(
        onClick = { _, sense -> onSenseSelected(sense) },
        onLongClickStart = { sense -> onSenseSelected(sense) }
    )

    // This is keyed on Unit, so one collector lives as long as the composition. snapshotFlow also
    // emits the starting page, so the initial index is reported too.
    LaunchedEffect(Unit) {
        snapshotFlow { pagerState.currentPage }.collect { index ->
            onSenseTabChange(index)
        }
    }

    // A swipe to page 2 reports 2, state becomes 2 and equals currentPage, so nothing scrolls. A
    // tab-row tap changes only state, so the pager scrolls to match.
    LaunchedEffect(state.currentSenseTab) {
        if (state.currentSenseTab != pagerState.currentPage) {
            pagerState.scrollToPage(state.currentSenseTab)
        }
    }

    // Full-screen background of the currently selected tab
    Box(modifier = state.senseTabs[state.currentSenseTab].style.applyBackground(Modifier.fillMaxSize()))

    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 12.dp)
        ) {
            CloseButton(
                modifier = Modifier.align(Alignment.CenterStart),
                onClick = onClose
            )
            Text(
                text = stringResource(R.string.chat_mood_picker_title),
                modifier = Modifier.align(Alignment.Center),
                color = colors.primaryText,
                style = AppTypography.titleLarge
            )
        }

        // Tab taps go straight to onSenseTabChange and move the pager only through the state-keyed
        // effect.
        SenseTabRow(
            pageIndex = { state.currentSenseTab },
            tabTitles = state.senseTabs.map { it.style },
            onTabChange = onSenseTabChange,
            senseTabId = state.tabId
        )

        // weight(1f) gives the pager all height left below the header and tabs, and a paywall
        // click runs onBack.
        BelvaNiaTabPager(
            tabs = state.senseTabs,
            pagerState = pagerState,
            onBelvaNiaResult = onSenseResult,
            listener = eventListener,
            modifier = Modifier.weight(1f),
            {},
            onPaywallClick = onBack,
            events = callbacks,
            belvaNiaTabViewModel = model
        )
    }
}

@Composable
fun ChatSendSenseScreen(navController: NavController) {
    val model: ChatSendSenseViewModel = hiltViewModel()
    val belvaNiaModel: BelvaNiaTabViewModel = hiltViewModel()
    val belvaNiaSubScreenModel: BelvaNiaSubScreenViewModel = hiltViewModel()

    // Add and dismiss open and close the picker. Edit and delete both open the create state for
    // the given id, select closes it, and reset navigates back.
    val belvaNiaTabCallbacks = BelvaNiaTabCallbacks(
        onAddClick = {
            belvaNiaSubScreenModel.setPickerState(isOpen = true)
        },
        onDismiss = {
            belvaNiaSubScreenModel.setPickerState(isOpen = false)
        },
        onEditSense = {
            belvaNiaSubScreenModel.setCreateState(isOpen = true, senseId = it)
        },
        onDeleteSense = {
            belvaNiaSubScreenModel.setCreateState(isOpen = true, senseId = it)
        },
        onSelectSense = {
            belvaNiaSubScreenModel.setCreateState(isOpen = false, senseId = it)
        },
        onReset = {
            navController.navigateBack()
        }
    )

    val state by model.stateFlow.collectAsState()

    // One-shot events: the content is taken out so it is handled only once
    val sended by model.sendFlow.collectAsState(null)
    // The event's value is read and cleared in place, so a later recomposition that sees the same
    // event object gets null and does not navigate again.
    val sendedContent = sended?.let { event -> event.value.also { event.value = null } }
    if (sendedContent != null) {
        // This is keyed on the event object, so each new event pops the back stack once.
        LaunchedEffect(sended) {
            navController.popBackStack()
        }
    }

    val sentSense by model.sentFlow.collectAsState(null)
    // Like the send event above, the sense is taken out once and then cleared.
    val sentContent = sentSense?.let { event -> event.value.also { event.value = null } }
    if (sentContent != null) {
        LaunchedEffect(sentSense) {
            // The picked sense is handed back under the key result_chat_picked_sense.
            navController.setResult("result_chat_picked_sense", sentContent)
        }
    }

    // The overlay shows while the view model has not yet produced state.
    LoadingOverlay(state == null)

    // A direct pick sends no message, while a pager result passes its message with the sense.
    val onSenseSelected = { sense: Sense -> model.sendSense(null, sense) }
    val onSenseResult = { senseResult: SenseResult -> model.sendSense(senseResult.message, senseResult.sense) }

    state?.let {
        ChatSendSenseInternal(
            model = belvaNiaModel,
            state = it,
            onSenseTabChange = model::onSenseTabChange,
            onSenseSelected = onSenseSelected,
            onSenseResult = onSenseResult,
            callbacks = belvaNiaTabCallbacks,
            onBack = { navController.navigateBack() },
            onClose = { navController.popBackStack() }
        )
    }
}
