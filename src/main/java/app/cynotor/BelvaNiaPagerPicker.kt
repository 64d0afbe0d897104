/*
 * Shows the animations as a horizontal pager. The page nearest the centre is fully opaque, and
 * neighbouring pages fade and peek in from the sides. The pager starts at index and reports every
 * settled current page back through indexChanged. A later change to index does not move the pager,
 * because index is only used as the initial page.
 */
package app.cynotor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import animation.SenseTransformation as AnimationConfig
import animation.AnimationContent
import animation.SenseEffects as AnimationOverrides
import cynotor.BelvaNiaAnimation
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

// region animation picker
@OptIn(ExperimentalPagerApi::class)
@Composable
fun BelvaNiaPagerPicker(
    modifier: Modifier,
    animations: List<BelvaNiaAnimation>,
    index: Int,
    indexChanged: (Int) -> Unit
) {
    val pagerState = rememberPagerState(initialPage = index)

    LaunchedEffect(pagerState) {
        // snapshotFlow emits the starting page first, so indexChanged also fires once with the
        // initial index.
        snapshotFlow { pagerState.currentPage }.collect { indexChanged(it) }
    }

    HorizontalPager(
        count = animations.size,
        modifier = modifier,
        state = pagerState,
        contentPadding = PaddingValues(horizontal = (158 * 0.6f).dp),
        verticalAlignment = Alignment.Top,
    ) { page ->
        val pageOffset = (currentPage - page) + currentPageOffset
        // Example: while swiping halfway, the offset is 0.5, which is clamped to 0.35 and gives
        // alpha 0.65; the centred page has offset 0 and alpha 1.
        val normalizedOffset = Math.abs(pageOffset)
        // Pages fade out as they move away from the center, down to 0.65 alpha
        val scaleFactor = 1f -
            normalizedOffset.coerceIn(
                0f,
                0.35f,
            )

        Box(modifier = Modifier.graphicsLayer { alpha = scaleFactor }) {
            val animationInfo = animations[page].animationInfo
            // The same fade value is also passed as the second AnimationConfig argument.
            AnimationContent(
                animationInfo.source,
                AnimationConfig(106, scaleFactor, 0, 0),
                AnimationOverrides(animationInfo.effects, animationInfo.layersToHide),
                Int.MAX_VALUE,
                true,
            )
        }
    }
}
// endregion
