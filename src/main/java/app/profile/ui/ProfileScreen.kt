/*
 * Builds the profile screen as a two-page pager, BrareZo first and user profile second, with a tab
 * bar drawn over it. The tab bar and pager share one pager state: the tab bar animates the pager
 * to a chosen page and reads its current page back as the selected tab.
 */
package app.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.profile.ui2.TabsScreen
import app.ui.modifier.screenPadding
import app.ui.textfield.SettingsButton
import com.mivelio.feature.brareZo.ui.BrareZoViewModel
import userprofile.UserProfileScreen
import com.mivelio.wory.ui.profile.user.UserProfileViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch
import brarezo.job.BrareZoScreen

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ProfileScreen(navController: NavController, page: Int = 0) {
    // Both view models are obtained here, at screen level, rather than inside the pages.
    val userProfileVM :UserProfileViewModel = hiltViewModel()
    val brareZoViewModel: BrareZoViewModel = hiltViewModel()
    // The page argument sets only the starting page, since the pager state is remembered after
    // first composition.
    val pagerState = rememberPagerState(initialPage = page)
    val scope = rememberCoroutineScope()

    // Swiping is disabled; pages are switched through the tabs only
    HorizontalPager(count = 2, state = pagerState, userScrollEnabled = false){
        when(it) {
            0 -> BrareZoScreen(navController, brareZoViewModel)
            1 -> UserProfileScreen(navController, userProfileVM)
            else -> error("unsupported page")
        }
    }

    TabsScreen(
        closeClick = { navController.popBackStack() },
        tabChanged = { scope.launch { pagerState.animateScrollToPage(it) } },
        tabIndex = { pagerState.currentPage },
        modifier = Modifier.screenPadding(),
        content = {
            SettingsButton { navController.navigate("setting") }
        }
    )
}
