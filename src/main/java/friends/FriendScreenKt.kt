/*
 * Builds a two-page friend screen whose top composable gets its view models from Hilt and collects
 * the screen and sub-screen state. Sense-editing callbacks are wired to the sub-screen view model.
 * The state's contentIndex picks both the color scheme and the page content. Tab changes go to the
 * friends view model's onChangeContentIndex, and the pager follows whatever contentIndex the state
 * then holds. A bottom action button starts chat setup for the friend and shows either an ask-mood
 * widget or a chat entry button, taking one-shot navigation and popup values once each.
 */
package friends

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.chat.enter.ChatEnterButton
import app.chat.enter.ChatEnterInitCoroutine
import app.chat.enter.OpenChatCoroutine
import app.belvania.BelvaNiaTabCallbacks
import app.evrofen.BelvaNiaCreateContent
import app.routes.navigateToSubscription
import friendprofile.FriendProfile
import androidx.compose.foundation.layout.statusBarsPadding
import systemui.SystemBars
import app.tabs.tabScreen
import app.util.ViewModelFactoryBase
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import home.screen.ChatNavigation
import kotlinx.coroutines.launch
import mood.AskMoodWidget
import theme.colors.ColorScheme
import designsystem.Palette
import com.mivelio.feature.askMood.ui.AskMoodViewModel
import com.mivelio.feature.belvaNia.ui.BelvaNiaSubScreenViewModel
import com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel
import com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel
import com.mivelio.feature.calsaTo.ui.SensesPickerViewModel
import com.mivelio.wory.feature.chat.ui.enter.ChatEnterButtonViewModel
import com.mivelio.wory.ui.friend.FriendsScreenViewModel
import com.mivelio.wory.ui.friend.profile.FriendProfileViewModel

@Composable
fun FriendScreen(
    navController: NavController = rememberNavController(),
    friendsViewModel: FriendsScreenViewModel = hiltViewModel()
) {
    val state = friendsViewModel.state.collectAsState()
    val settingsViewModel : FriendProfileViewModel = hiltViewModel()
    val askMoodViewModel : AskMoodViewModel = hiltViewModel()
    val chatEnterButtonViewModel : ChatEnterButtonViewModel = hiltViewModel()
    val sensesPickerViewModel : SensesPickerViewModel = hiltViewModel()
    val customSensesViewModel : BelvaNiaTabViewModel = hiltViewModel()
    val belvaNiaCreateViewModel : BelvaNiaCreateViewModel = hiltViewModel()
    val belvaNiaSubScreenViewModel : BelvaNiaSubScreenViewModel = hiltViewModel()
    val subScreenState = belvaNiaSubScreenViewModel.state.collectAsState()
    // Add and dismiss set the picker state to true and false. Edit and delete both call
    // setCreateState with true, while selecting calls it with false; all three pass the sense on.
    val callbacks = BelvaNiaTabCallbacks(
        onAddClick = { belvaNiaSubScreenViewModel.setPickerState(true) }
        , onDismiss = { belvaNiaSubScreenViewModel.setPickerState(false) }
        , onEditSense = {sense -> belvaNiaSubScreenViewModel.setCreateState(true, sense) }
        , onDeleteSense = {sense -> belvaNiaSubScreenViewModel.setCreateState(true, sense) }
        , onSelectSense = {sense -> belvaNiaSubScreenViewModel.setCreateState(false, sense) }
        , onReset = { belvaNiaSubScreenViewModel.reset() }
        , onUnlockClick = { navController.navigateToSubscription() }
    )
    
    // A contentIndex of 0 gives LIGHT, and any other value, such as 1, gives DARK.
    val colorScheme = when {
        state.value.contentIndex == 0 -> ColorScheme.ColorSchemes.LIGHT
        else -> ColorScheme.ColorSchemes.DARK
    }
    // Anything composed in this block that reads localColors sees the scheme chosen above.
    CompositionLocalProvider(ColorScheme.ColorSchemes.localColors provides colorScheme) {
        SystemBars.SetSystemBarsTheme()
        FriendScreenInternal(
            navController
            , state.value
            , onClose = { navController.popBackStack() }
            , onSelect = { friendsViewModel.onChangeContentIndex(it) }
            , callbacks
            , settingsViewModel
            , askMoodViewModel
            , chatEnterButtonViewModel
            , sensesPickerViewModel
            , customSensesViewModel
        )
    }
    // This sits outside the provider, so it sees whatever localColors is in effect where
    // FriendScreen is called, not the scheme picked here.
    BelvaNiaCreateContent(
        state.value.friendId
        , belvaNiaCreateViewModel
        , subScreenState.value
        , callbacks
    )
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun FriendScreenInternal(
    navController: NavController
    ,  ms: FriendScreenState
    ,  onClose: () -> Unit
    ,  onSelect: (Int) -> Unit
    ,  callbacks : BelvaNiaTabCallbacks
    , friendProfileViewModel: FriendProfileViewModel
    , askMoodViewModel: AskMoodViewModel
    , chatEnterButtonViewModel: ChatEnterButtonViewModel
    , sensesPickerViewModel:SensesPickerViewModel
    , customSensesViewModel:BelvaNiaTabViewModel
){
    // The initial page only counts on the first composition, because the pager state is
    // remembered; later index changes reach the pager through the effect below.
    val pagerState = rememberPagerState(initialPage = ms.contentIndex)
    // Keyed on contentIndex, so it restarts on each index change. The check skips the animation
    // when the pager already shows that page.
    LaunchedEffect(ms.contentIndex) {
        if (ms.contentIndex != pagerState.currentPage) {
            pagerState.animateScrollToPage(ms.contentIndex)
        }
    }
    // Users cannot swipe, so the pager moves only when contentIndex changes.
    HorizontalPager(
        count = 2
        , modifier = Modifier.fillMaxSize()
        , state = pagerState
        , userScrollEnabled = false
    ) {
        Box(Modifier.fillMaxSize()) {
            // Both pages pick their content from ms.contentIndex rather than from the page number
            // the pager passes in.
            when (ms.contentIndex) {
                0 -> {
                    CustomSensesScreen.Content(
                        navController
                        , ms.reply
                        , sensesPickerViewModel
                        , customSensesViewModel
                        , callbacks
                    )
                }

                else -> {
                    FriendProfile(ms.friendId, friendProfileViewModel, askMoodViewModel)
                }
            }
            // Drawn after the content in the same Box, so it sits over it at the bottom of each
            // page.
            ActionButton(
                ms.friendId
                , askMoodViewModel
                , chatEnterButtonViewModel
                ,  navController)
        }
    }
    // The tab index is read through a lambda from ms.contentIndex, and tab changes are passed to
    // onSelect without changes.
    tabScreen(
        closeClick = onClose
        , tabChanged = onSelect
        , tabIndex = { ms.contentIndex }
        , modifier = Modifier.statusBarsPadding()
        , content = {
            FriendSettingsEntry(navController, ms)
        }
    )
}



@Composable
fun BoxScope.ActionButton(
    friendId : String
    , askMoodViewModel: AskMoodViewModel
    , chatViewModel: ChatEnterButtonViewModel
    , navController: NavController
) {
    // Re-runs when friendId changes. The work runs in this effect's scope, so leaving composition
    // or a new friendId cancels it.
    LaunchedEffect(friendId) {
        // Runs as a child of the effect's coroutine, so it is cancelled with the effect.
        launch {
            ChatEnterInitCoroutine(chatViewModel, friendId)
        }
    }
    val state = chatViewModel.state.collectAsState().value
    when (state) {
        // Until the chat state is non-null, nothing below runs: no events or effects are collected
        // and no button is shown.
        null -> return
        else -> {}
    }
    // The initial value is null, so nothing is handled before the first event arrives.
    val chatEvents = chatViewModel.events.collectAsState(null)
    // Each event's content is taken only once, so it is handled a single time
    chatEvents.value
        ?.let { event -> event.value.also { event.value = null } }
        ?.let {
            // Keyed on the event object, so a new event starts a new navigation. The content it
            // uses was captured before being cleared.
            LaunchedEffect(chatEvents.value) {
                ChatNavigation.navigateTo(navController, it)
            }
        }
    // Uses the same take-once pattern as the events above, but routes the value to a popup instead
    // of navigation.
    val chatEffect = chatViewModel.effects.collectAsState(null)
    chatEffect.value
        ?.let { effect -> effect.value.also { effect.value = null } }
        ?.let {
            LaunchedEffect(key1 = chatEffect.value) {
                ViewModelFactoryBase.showPopup(
                    navController,
                    it
                )
            }
        }
    when {
        // A disabled state swaps the chat button for the ask-mood widget, which asks the mood of
        // this friend.
        state.disabled -> {
            AskMoodWidget(
                onAskMood = { askMoodViewModel.askMood(friendId) }
                , Palette.primary
                , Palette.secondary
                , modifier = Modifier.align(Alignment.BottomCenter))
        }
        else -> {
            ChatEnterButton(
                state.unreadCount
                , {
                    // Reads mutableState when the button is clicked; if it is null, the click does
                    // nothing. The chat opens in the view model's scope, so it is not tied to this
                    // composable's lifetime.
                    chatViewModel.mutableState.value
                        ?.let {
                        chatViewModel.viewModelScope.launch {
                            OpenChatCoroutine(it, chatViewModel)
                        }
                    }
                }
                , Modifier.align(Alignment.BottomCenter))

        }
    }
}
