/*
 * Shows mood packs as swipeable pages, and each page places its moods at fractional offsets around
 * the center of the available space. MoodPager keeps the pager and the caller's packIndex in step
 * both ways. Swipes are reported through onPageChange, and a new packIndex from outside scrolls
 * the pager. Each page renders MoodGrid, which enlarges the selected mood and reports a mood
 * through the overlay's onIconReady callback.
 */
package app.mood4

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import app.mood5.MoodTypePackUiModel
import app.mood5.MoodTypeUiModel
import app.ui.username.ShowEffectOverlay

@Composable
fun MoodGrid(
    moodTypes: List<MoodTypeUiModel>,
    selectedMoodType: MoodTypeUiModel?,
    onMoodSelected: (MoodTypeUiModel) -> Unit
) {
    BoxWithConstraints(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        val width = maxWidth
        // Both axes scale by width, so height is ignored. For example, a width of 360dp gives a
        // radius of 180dp, and an offset.x of 0.5 moves the mood 90dp right of center.
        val radius = width / 2

        // isActive compares with ==, so it depends on MoodTypeUiModel's equals. A null selection
        // leaves every mood unscaled.
        moodTypes.forEach { mood ->
            val isActive = selectedMoodType == mood
            // Moods are laid out around the center, offset relative to half the available width
            val modifier = Modifier
                .offset(
                    x = (mood.offset.x * radius),
                    y = (mood.offset.y * radius),
                )
                .scale(if (isActive) 1.2f else 1f)
                .animateContentSize()
                .padding(6.dp)

            Box(modifier, contentAlignment = Alignment.Center) {
                // onMoodSelected is invoked only from onIconReady, not from a click modifier on
                // this Box.
                ShowEffectOverlay(
                    visible = isActive, // isActiveGlow
                    text = stringResource(mood.label),
                    startIcon = mood.moodImageRes,
                    colorRes = mood.color.color, // color
                    sizeIcon = 106,
                    lottieAssetJson = mood.animationInfo.source.source, // animInfo.source
                    effects = mood.animationInfo.effects, // effects
                    iterations = 1,
                    onIconReady = {
                        onMoodSelected(mood)
                    }
                )
            }
        }
    }
}

@Composable
fun MoodPager(
    packIndex: Int,
    selectedMoodType: Map<Int, MoodTypeUiModel?>,
    packs: List<MoodTypePackUiModel>,
    onPageChange: (Int) -> Unit,
    onMoodSelected: (MoodTypeUiModel) -> Unit,
    modifier: Modifier = Modifier
){
    // packIndex is used only as the initial page. Later changes are applied by the packIndex
    // effect below.
    val pagerState = rememberPagerState(packIndex)

    // Sync selected tab with pager
    LaunchedEffect(pagerState) {
        // Collect from a snapshotFlow reading the currentPage
        snapshotFlow { pagerState.currentPage }.collect { packIndex ->
            onPageChange(packIndex)
        }
    }

    // Syncs current page with the pager
    LaunchedEffect(packIndex) {
        // When the change came from a swipe reported through onPageChange, the pager is already on
        // that page, and no scroll starts.
        if (pagerState.currentPage != packIndex) {
            pagerState.animateScrollToPage(packIndex)
        }
    }

    // selectedMoodType is keyed by page index. A missing key gives null, so no mood on that page
    // is active.
    HorizontalPager(
        count = packs.size,
        modifier = modifier,
        state = pagerState
    ) { ind->
        MoodGrid( packs[ind].moodTypes, selectedMoodType[ind], onMoodSelected )
    }
}
