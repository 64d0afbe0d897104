/*
 * Renders a single friend-screen pager page, chosen by page number. Page 0 shows CalsaToScreen
 * with an action button in its content slot, and page 1 shows the friend's profile. The view
 * models come from the caller unchanged, and the friend id and reply flag are read from the shared
 * screen state.
 */
package friends

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.belvania.BelvaNiaTabCallbacks
import app.evrofen.CalsaToScreen
import com.mivelio.feature.askMood.ui.AskMoodViewModel
import com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel
import com.mivelio.feature.calsaTo.ui.SensesPickerViewModel
import com.mivelio.wory.feature.chat.ui.enter.ChatEnterButtonViewModel
import com.mivelio.wory.ui.friend.profile.FriendProfileViewModel
import friendprofile.FriendProfile

@Composable
internal fun FriendPagerContent(page: Int,
                                      state: FriendScreenState,
                                      navController: NavController,
                                      sensesPickerViewModel: SensesPickerViewModel,
                                      belvaNiaTabViewModel: BelvaNiaTabViewModel,
                                      selectionState: BelvaNiaTabCallbacks,
                                      friendProfileViewModel :  FriendProfileViewModel,
                                      askMoodViewModel: AskMoodViewModel,
                                      chatEnterButtonViewModel: ChatEnterButtonViewModel

) {
    // Only pages 0 and 1 draw anything; any other number renders nothing, because the when has no
    // else branch.
    when (page) {
        0 -> CalsaToScreen(
            navController = navController,
            sensesPickerViewModel = sensesPickerViewModel,
            state = belvaNiaTabViewModel,
            reply = state.reply,
            selectionState = selectionState) {
            // Runs inside CalsaToScreen's content lambda and passes that lambda's receiver as the
            // button's scope.
            ActionButton(
                scope = this,
                friendId = state.friendId,
                askMoodViewModel = askMoodViewModel,
                chatEnterButtonViewModel = chatEnterButtonViewModel,
                navController
            )
        }
        // The profile page reads only the friend id from the state; reply is used on page 0 alone.
        1 -> FriendProfile(
            state.friendId, friendProfileViewModel,
            askMoodViewModel)

    }
}
