/*
 * Composes the home screen inside a constraints-aware box from the view model's UI state, relogin
 * state and two one-shot event flows, turning them into UI and navigation. A sense picked on
 * another screen comes back through the current back stack entry's saved state under
 * "result_picked_sense". It is handed to SenseSelectedJob together with the selected friend, and
 * then the slot is reset. homeContentLayout draws the pager, invite prompt, timeline button, sense
 * score and mood section from a nullable state, and showAlerts overlays the friend animation and
 * MilaDex. Later children in the box draw above earlier ones, so the alerts come last.
 */
package home.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.belvania.navigation.*
import app.friends2.FriendsHomePager
import app.friends2.HomeTopBar
import app.friends2.MoodSection
import app.friends2.NotificationButton
import app.friends2.RetryState
import app.friends2.SenseScore
import app.paywall7.FadeVisibilityFlag
import app.paywall7.Placeholder
import com.mivelio.domain.models.SenseResult
import com.mivelio.feature.home.ui.HomeViewModel
import app.friends.model.UserStatus as ClickedFriendModel
import app.friends.model.FriendUiModel
import com.mivelio.feature.specialEvents.ui.SpecialEventViewModel
import darkmode.ThemeButton
import feature.home.animation.AnimationFromFriend
import milaDex.MilaDex
import kotlinx.coroutines.launch
import specialEvents.ui.SpecialEventWidget
import ui.invite.InvitePopup

@Composable
fun BoxWithConstraintsScope.HomeScreenContent(
    navController: NavController,
    viewModel: HomeViewModel,
    specialEventViewModel: SpecialEventViewModel
) {
    // Each recomposition passes the latest relogin value, with viewModel::relogin as the retry
    // action.
    RetryState(viewModel.reloginStateFlow.collectAsStateWithLifecycle().value, viewModel::relogin)
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // The placeholder flag is true only while no UI state has arrived yet.
    Placeholder(uiState == null)

    // The result is read from whichever back stack entry is current; with no entry or no saved
    // state handle, nothing is read.
    navController.currentBackStackEntry?.savedStateHandle?.let { savedState ->

        val stateFlow = savedState.getStateFlow<TimedValue<SenseResult?>?>(key = "result_picked_sense", initialValue = null).collectAsStateWithLifecycle()
        // A timestamp above zero marks an unread result. Both the null initial value and the reset
        // written below give 0, so TimedValue(result, 5) counts as new and TimedValue(null, 0)
        // does not.
        val newEvent = (stateFlow.value?.timestamp ?: 0L) > 0L
        if (newEvent) {
            stateFlow.value?.value?.apply {
                // The job needs a current state and a selected friend; if either is missing the
                // result is dropped, because the slot is still cleared below.
                viewModel.uiState.value?.let { state ->
                    state.selectedFriend?.let { friend ->
                        viewModel.viewModelScope.launch {
                            // The job is built from the state, the friend, the picked sense and
                            // the message (empty when null), then invoked inside viewModelScope,
                            // so it is tied to the view model rather than to this composition.
                            home.screen.SenseSelectedJob(
                                state = state,
                                viewModel = viewModel,
                                action = friend,
                                profile = sense,
                                message = message.orEmpty()
                            )()
                        }
                    }
                }
            }

            // The zero-timestamp value makes the flow emit again, so the next recomposition sees
            // newEvent false and does not relaunch the job.
            savedState["result_picked_sense"] = TimedValue<SenseResult?>(null, 0L)
        }
    }

    // Each event is consumed once: its content is cleared after being read.
    val navigationEvent = viewModel.navigationEventsFlow.collectAsStateWithLifecycle(null)
    // The wrapper's content is read and nulled in one step, so a recomposition that sees the same
    // wrapper gets null and skips navigation.
    val friendToPick = navigationEvent.value?.let { event -> event.value.also { event.value = null } }
    if (friendToPick != null) {
        // The effect is keyed on the wrapper, so only a newly emitted event starts a navigate
        // call; for friend id 42 the {friend_id} segment becomes 42.
        LaunchedEffect(navigationEvent.value) {
            navController.navigate("pick_sense/{friend_id}?reply={reply}".replace("{friend_id}", friendToPick.id))
        }
    }

    val sharedEvent = viewModel.sharedEventsFlow.collectAsStateWithLifecycle(null)
    val friendToReply = sharedEvent.value?.let { event -> event.value.also { event.value = null } }
    if (friendToReply != null) {
        // Same one-shot handling, but reply is also filled, so friend id 42 gives
        // pick_sense/42?reply=true.
        LaunchedEffect(sharedEvent.value) {
            navController.navigate(
                "pick_sense/{friend_id}?reply={reply}".replace("{friend_id}", friendToReply.id)
                    .replace("{reply}", "true")
            )
        }
    }

    // Opening a chat records an analytics event tagged "main screen" before navigating; the other
    // actions go straight to the view model or to NavController helpers.
    homeContentLayout(
        state = uiState,
        onProfile = { navController.openProfile() },
        onTimeline = { navController.openTimeline() },
        onReadSenseNotification = viewModel::readSenseNotification,
        onNavigate = {
            viewModel.analytics.trackChatOpen("main screen")
            navController.navigateReply(it)
        },
        onFriendClicked = viewModel::friendClicked,
        onPageIndexChange = viewModel::friendsPageIndexChange,
        onInvite = { navController.openInvite() },
        onMoodAnimationFinished = viewModel::moodAnimationFinished
    )

    // The top bar, theme button and bottom-start special event widget come after the content, so
    // they draw above it.
    HomeTopBar(onSettingsClick = {
        navController.openSettings()
    }, onAddFriendsClick = {
        navController.openInvite()
    })

    ThemeButton(navController = navController)

    SpecialEventWidget(
        navController = navController,
        viewModel = specialEventViewModel,
        modifier = Modifier
            .align(Alignment.BottomStart)
            .padding(16.dp)
    )


    // Alerts are composed only once state exists and last of all, so they cover everything else;
    // closing the friend animation runs through a launch in viewModelScope.
    uiState?.run {
        showAlerts(
            state = this,
            onFriendClicked = viewModel::replyClicked,
            onCloseFromFriend = { viewModel.viewModelScope.launch { viewModel.closeAnimationFromFriend() } },
            onCloseToFriend = viewModel::closeMilaDex
        )
    }
}

@Composable
fun BoxScope.homeContentLayout(
    state: HomeScreenState?,
    onProfile: () -> Unit,
    onTimeline: () -> Unit,
    onReadSenseNotification: () -> Unit,
    onPageIndexChange: (Int) -> Unit,
    onFriendClicked: (ClickedFriendModel) -> Unit,
    onNavigate: (String) -> Unit,
    onInvite: () -> Unit,
    onMoodAnimationFinished: (FriendUiModel) -> Unit
) {

    // The pager and invite popup exclude each other: the pager shows for a non-empty friends list
    // and the popup for an empty one, while a null state or list shows neither.
    FadeVisibilityFlag(visible = state?.friends?.isNotEmpty() == true) {
        FriendsHomePager(
            pageIndex = state?.currentPage ?: 0,
            pages = state?.filteredPages.orEmpty(),
            onFriendsPageIndexChange = onPageIndexChange,
            onFriendClicked = onFriendClicked,
            onChatMessageClicked = onNavigate,
            onMoodAnimationFinished = onMoodAnimationFinished
        )
    }

    FadeVisibilityFlag(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(24.dp),
        visible = state?.friends?.isEmpty() == true) {
        InvitePopup(onInviteClick = onInvite)
    }

    FadeVisibilityFlag(visible = state?.hasTimeline == true) {
        NotificationButton(onClick = onTimeline)
    }

    // The score is the number of sense notifications, or 0 when the state or the list is null.
    SenseScore(
        sense = state?.senseNotifications?.size ?: 0,
        onSenseClick = onReadSenseNotification
    )

    state?.run {
        // Because run is inline, this return exits homeContentLayout, so the mood section is
        // skipped while either alert is present, and also when userMood is null.
        if (animationFromFriend != null || milaDex != null) return
        userMood
    }?.run {
        MoodSection(this, onProfile)
    }
}

@Composable
fun BoxWithConstraintsScope.showAlerts(
    state: HomeScreenState,
    onFriendClicked: (ClickedFriendModel) -> Unit,
    onCloseFromFriend: () -> Unit,
    onCloseToFriend: () -> Unit
) {

    // Each alert is checked on its own, so both can be composed together; MilaDex comes second and
    // draws above the friend animation.
    val animationFromFriend = state.animationFromFriend
    val milaDex = state.milaDex

    if (animationFromFriend != null) AnimationFromFriend(
        animationFromFriend,
        onFriendClicked,
        onCloseFromFriend
    )
    if (milaDex != null) MilaDex(milaDex, onCloseToFriend)
}
