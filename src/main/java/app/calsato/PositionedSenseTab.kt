/*
 * A flat-color tab that also carries the senses to show and their layout entries. Every styling
 * argument goes straight to SenseTab's flat-color constructor.
 */
package app.calsato

import androidx.compose.ui.graphics.Color
import app.sensetab.SensePosition
import com.mivelio.domain.models.Sense

/**
 * senses and positions are only stored here. In buildTabs, senses comes from the pack and
 * positions from one of the SenseTabs lists.
 */
class PositionedSenseTab(
    senseTabTitle: Int,
    senseTabIcon: Int,
    drawColor: Color,
    val senses: List<Sense>,
    val positions: List<SensePosition>,
    isHeaderDarkColored: Boolean,
    isHeaderTabSelectedColored: Boolean,
    backgroundColor: Color
) : SenseTab(
    senseTabTitle = senseTabTitle,
    senseTabIcon = senseTabIcon,
    isHeaderDarkColored = isHeaderDarkColored,
    isHeaderTabSelectedColored = isHeaderTabSelectedColored,
    drawColor = drawColor,
    backgroundColor = backgroundColor
)
