/*
 * Lays out the friend screen as a full-size column: top bar, divider, spacer, back handler, then a
 * two-page horizontal pager inside a dimmer target. One pager state is created here and shared by
 * the top bar and the pager, so the selected tab and the swiped page refer to the same state. Each
 * page is drawn by FriendPagerContent with the same screen state and view models.
 */
package friends

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.belvania.BelvaNiaTabCallbacks
import com.mivelio.feature.askMood.ui.AskMoodViewModel
import com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel
import com.mivelio.feature.calsaTo.ui.SensesPickerViewModel
import com.mivelio.wory.feature.chat.ui.enter.ChatEnterButtonViewModel
import com.mivelio.wory.ui.friend.profile.FriendProfileViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun FriendScreenContent(navController: NavController,
                                 state: FriendScreenState,
                                 onClose: () -> Unit,
                                 onSelect: (index: Int) -> Unit,
                                 selectionState: BelvaNiaTabCallbacks,
                                 friendProfileViewModel: FriendProfileViewModel,
                                 askMoodViewModel: AskMoodViewModel,
                                 chatEnterButtonViewModel: ChatEnterButtonViewModel,
                                 sensesPickerViewModel: SensesPickerViewModel,
                                 belvaNiaTabViewModel: BelvaNiaTabViewModel,
    ) {

        // The pager starts on the page stored in the screen state
        val initialPage = rememberSaveable(init = ContentIndexProvider(state))
        // The saveable computes initialPage once and keeps it across recreation, so if
        // contentIndex later changes from 0 to 1 the starting page stays 0; rememberPagerState
        // likewise reads its initial page only when first created.
        val pagerState = rememberPagerState( initialPage )
        Column(modifier = Modifier.fillMaxSize()) {
            // The top bar receives both the live pager state and the stored contentIndex, plus
            // onSelect to report tab choices upward.
            FriendTopBar(friendId = state.friendId,
                state = pagerState,
                contentIndex = state.contentIndex,
                onSelect = onSelect,
                navController = navController
            )
            Divider(thickness = 1.dp, color = theme.colors.secondary.backgroundWeak)
            Spacer(modifier = Modifier.height(16.dp))
            FriendBackHandler( navController , onClose )
            LocalDimmerTarget(
                modifier = Modifier,

            ) {
                // count = 2 matches the two pages FriendPagerContent handles, indexes 0 and 1.
                HorizontalPager(count = 2, state = pagerState) { index ->
                    FriendPagerContent(
                        page = index,
                        state,
                        navController,
                        sensesPickerViewModel,
                        belvaNiaTabViewModel,
                        selectionState,
                        friendProfileViewModel,
                        askMoodViewModel,
                        chatEnterButtonViewModel
                    )


                }

            }


        }

}
