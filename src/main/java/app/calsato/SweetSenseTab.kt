/*
 * A flat-color tab whose title, icon, draw color and SweetTabBackground are fixed. Only its
 * senses, its two header flags and its positions vary from one instance to the next, and buildTabs
 * sets all of them from a SenseStateFive pack.
 */
package app.calsato

import androidx.compose.ui.graphics.Color
import app.sensetab.SensePosition
import app.theme.SweetTabBackground
import com.mivelio.domain.models.Sense
import com.mivelio.wory.R

class SweetSenseTab(
    val sense: List<Sense>,
    isHeaderDarkColored: Boolean,
    isHeaderTabSelectedColored: Boolean,
    val positions: List<SensePosition>
) : SenseTab(
    senseTabTitle = R.string.sense_tab_sweet,
    senseTabIcon = R.drawable.ic_sense_tab_sweet,
    isHeaderDarkColored = isHeaderDarkColored,
    isHeaderTabSelectedColored = isHeaderTabSelectedColored,
    drawColor = Color(4294922629L),
    backgroundColor = SweetTabBackground
)
