/*
 * Draws an onboarding screen that shows a list of senses as bars under a fixed tab row, and can
 * slide that screen in and out from the bottom edge. AnimatedCalsaTo wraps CalsaToScreen.
 * CalsaToScreen paints the third tab's background, shows the tabs pinned to page 2, and hands the
 * senses and the highlight flag to SenseBars. SenseBars first measures the height left in the
 * column, then scales the bars so that their summed heights fit it. The tabs list defines six tab
 * styles, each painting one solid colour behind its content.
 */
package app.onboarding.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.systemBarsPadding
import app.ui.textfield.TextFieldColors
import com.mivelio.domain.models.Sense
import com.mivelio.wory.R
import kotlin.math.min
import ui.sense.SenseAction
import ui.sense.SenseTabs
import ui.sense.model.BarStyle
import ui.sense.model.SenseActionModel
import app.sensetab.SenseTabStyle as SenseTab

@Composable
fun AnimatedCalsaTo(
    visible: Boolean,
    senses: List<Sense>,
    state: CalsaToState,
) {
    // Both offsets equal the content's full height, so the screen enters from below the bottom
    // edge and leaves the same way.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(animationSpec = slideAnimationSpec, initialOffsetY = { it } ),
        exit =  slideOutVertically(animationSpec = slideAnimationSpec, targetOffsetY = { it })
    ) {
        CalsaToScreen(senses, state)
    }
}


@Composable
fun CalsaToScreen(list: List<Sense>, state: CalsaToState) {
    // The background comes from tabs[2], the same index the tab row below reports as its page, so
    // the screen matches the third tab.
    Column(
        modifier = tabs[2].applyBackground(Modifier).fillMaxSize().systemBarsPadding().padding(top = 56.dp, bottom = 24.dp),
    ) {
        // The page is fixed and tab changes are ignored, so this row only displays the tabs.
        SenseTabs(
            pageIndex = { 2 },
            tabTitles = tabs,
            onTabChange = {},
            senseTabId = Color.Transparent
        )
        Spacer(modifier = Modifier.height(16.dp))
        SenseBars(list, state.selected)
    }
}
@Composable
private fun ColumnScope.SenseBars(senses: List<Sense>, isFirstHighlighted: Boolean) {

    // Starts as null and is kept across recompositions by the constant key, so the measuring pass
    // below runs only until a height is stored.
    var maxHeight by remember("rememberMaxHeight") { mutableStateOf<Dp?>(null) }
    val maxHeightDp = maxHeight

    // The available height is measured first; the bars are laid out once it is known.
    if (maxHeightDp == null) {
        // Writing the state triggers a recomposition, in which the bars replace this box.
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) { maxHeight = this.maxHeight }
        return
    }

    // The sum uses the same styles that the bars below are drawn with, one per sense.
    val styles = BarStyle.styles
    // Shrinks the bars so that their summed height fits into the measured height.
    val padding = min(1f, maxHeightDp.value / senses.indices.fold(0f) { total, index -> total + styles[index % styles.size].barHeight })

    // The factor above is the measured height over the summed bar heights, capped at 1, so bars
    // only shrink: 600dp over a sum of 800 gives 0.75, while a sum of 400 keeps 1. Styles repeat
    // by index, so with three styles the sense at index 4 uses style 1. With no senses nothing is
    // drawn.
    senses.forEachIndexed { index, sense ->
        val style = styles[index % styles.size]

        // Even indexes sit at the start edge and odd ones at the end, so the bars alternate sides.
        val alignment = if (index % 2 == 0) Alignment.Start else Alignment.End

        // Only animation speed and bar height are multiplied by the factor. Only the first bar can
        // be highlighted, and only when the state's selected flag is set.
        SenseAction(
            model = SenseActionModel(
                title = sense.title,
                isLong = sense.isLongSense,
                bottomPadding = style.bottomPadding,
                barStartColor = Color.Black,
                barFinishColor = style.barFinishColor,
                animationSpeed = style.animationSpeed * padding,
                size = style.size,
                barHeight = style.barHeight * padding,
                absoluteOffsetY = style.absoluteOffsetY,
                sidePadding = style.sidePadding
            ),
            modifier = Modifier
                .padding(horizontal = (style.horizontalPadding + 16).dp)
                .align(alignment),
            highlighted = isFirstHighlighted && (index == 0)
        )
    }
}

/**
 * Order matters: CalsaToScreen reads index 2 for its background. Each entry is neither a
 * long-sense tab nor needs a purchase, and differs only in title, icon and background.
 */
val tabs: List<SenseTab> = listOf(
    object : SenseTab(
        R.string.sense_tab_favorites,
        R.drawable.ic_sense_tab_favorites,
        isLongSense = false,
        needsPurchase = false,
    ) {
        override fun applyBackground(modifier: Modifier) = modifier.drawBehind(FavoritesTabBackground)
    },
    object : SenseTab(
        R.string.sense_tab_custom,
        R.drawable.ic_sense_tab_custom,
        isLongSense = false,
        needsPurchase = false,
    ) {
        override fun applyBackground(modifier: Modifier) = modifier.drawBehind(CustomTabBackground)
    },
    object : SenseTab(
        R.string.sense_tab_warm,
        R.drawable.ic_sense_tab_warm,
        isLongSense = false,
        needsPurchase = false
    ) {
        override fun applyBackground(modifier: Modifier) = modifier.drawBehind(WarmTabBackground)
    },
    object : SenseTab(
        R.string.sense_tab_passionate,
        R.drawable.ic_sense_tab_passionate,
        isLongSense = false,
        needsPurchase = false
    ) {
        override fun applyBackground(modifier: Modifier) = modifier.drawBehind(PassionateTabBackground)
    },
    object : SenseTab(
        R.string.sense_tab_hot,
        R.drawable.ic_sense_tab_hot,
        isLongSense = false,
        needsPurchase = false
    ) {
        override fun applyBackground(modifier: Modifier) = modifier.drawBehind(HotTabBackground)
    },
    object : SenseTab(
        R.string.sense_tab_fresh,
        R.drawable.ic_sense_tab_fresh,
        isLongSense = false,
        needsPurchase = false,
    ) {
        override fun applyBackground(modifier: Modifier) = modifier.drawBehind(FreshTabBackground)
    }
)

/**
 * Each background fills the whole drawing area with one colour behind the content.
 */
private val FavoritesTabBackground: DrawScope.() -> Unit = {
    drawRect(color = Color(0xFF6E6CDE))
}

private val CustomTabBackground: DrawScope.() -> Unit = {
    drawRect(color = Color(0xFFFB5D50))
}

/**
 * This is the background CalsaToScreen draws, since it belongs to tabs[2].
 */
private val WarmTabBackground: DrawScope.() -> Unit = {
    drawRect(color = TextFieldColors.warm)
}

private val PassionateTabBackground: DrawScope.() -> Unit = {
    drawRect(color = Color(0xFF6E6CDE))
}

private val HotTabBackground: DrawScope.() -> Unit = {
    drawRect(color = Color(0xFFFB5D50))
}

private val FreshTabBackground: DrawScope.() -> Unit = {
    drawRect(color = Color(0xFFFFBBD4))
}
