/*
 * Image background style: it loads bg_custom as a painter and draws it behind the tab. Through
 * SenseTab's one-argument constructor, EmptySenseTab gets this style.
 */
package app.calsato

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.painterResource
import app.sensetab.SenseTabStyle
import com.mivelio.wory.R

class BelvaNiaTab : SenseTabStyle(
    R.string.sense_tab_custom,
    R.drawable.ic_sense_tab_custom,
    true,
    false
) {

    val backgroundRes = R.drawable.bg_custom

    /**
     * composed is needed because painterResource can only run in composition. The image is drawn
     * from the origin, so a 100x50 canvas gets a 120x60 image that reaches 20 past the right edge
     * and 10 past the bottom.
     */
    override fun applyBackground(modifier: Modifier): Modifier = modifier.composed {
        val painter = painterResource(backgroundRes)
        drawBehind {
            val canvasSize = size
            // The background image is drawn 20% larger than the canvas.
            with(painter) {
                draw(canvasSize * 1.2f)
            }
        }
    }
}
