/*
 * Shows friend pages in a horizontal pager and keeps the pager and the caller's page index in step
 * both ways. Page changes flow out through onFriendsPageIndexChange from a snapshot flow, and an
 * outside change of pageIndex animates the pager to that page. Each page is drawn by FriendsPage
 * inside a PageTransform graphics layer. A dot indicator appears only when there are at least two
 * pages.
 */
package app.friends2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.friends.model.FriendUiModel
import app.friends.model.Page
import app.friends.model.UserStatus
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import theme.colors.ColorScheme.ColorSchemes
import transform.PageTransform

@OptIn(ExperimentalPagerApi::class)
@Composable
fun FriendsHomePager(
    pageIndex: Int,
    pages: List<Page>,
    onFriendsPageIndexChange: (Int) -> Unit,
    onFriendClicked: (UserStatus) -> Unit,
    onChatMessageClicked: (String) -> Unit,
    onMoodAnimationFinished: (FriendUiModel) -> Unit,
) {
    val colors = ColorSchemes.localColors.current
    // pageIndex only sets the starting page here; later changes to it reach the pager through the
    // second effect, not through this remembered state.
    val pagerState = rememberPagerState(pageIndex)
    
    // Reports every page change of the pager
    LaunchedEffect(key1 = pagerState) {
        // Emits the starting page and then each new current page. When the caller echoes that
        // index back as pageIndex, the currentPage check in the next effect skips the scroll.
        snapshotFlow { pagerState.currentPage }
            .collect { pageIndex ->
                onFriendsPageIndexChange(pageIndex)
            }
    }
    
    // Follows a page index set from outside
    LaunchedEffect(key1 = pageIndex, block = {
        if (pagerState.currentPage != pageIndex)
            pagerState.animateScrollToPage(pageIndex)
    })
    
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        HorizontalPager(
            count = pages.size,
            modifier = Modifier.fillMaxSize(),
            state = pagerState,
        ) { page ->
            FriendsPage(
                modifier = Modifier.graphicsLayer(PageTransform(this, page)),
                page = pages[page],
                onFriendClicked = onFriendClicked,
                onChatMessageClicked = onChatMessageClicked,
                onMoodAnimationFinished = onMoodAnimationFinished,
            )
        }
        
        // With one page or none, no indicator is drawn.
        if (pages.size > 1) {
            HorizontalPagerIndicator(
                pagerState = pagerState,
                modifier = Modifier.padding(top = 66.dp),
                activeColor = colors.pagerIndicatorActive,
                inactiveColor = colors.pagerIndicatorInactive,
            )
        }
    }
}
