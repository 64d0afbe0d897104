/*
 * Pairs a background color with a SenseTabStyle that paints the tab through applyBackground. The
 * public constructors choose the style: a rectangle filled with drawColor, or a new BelvaNiaTab
 * image style.
 */
package app.calsato

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import app.sensetab.SenseTabStyle

abstract class SenseTab private constructor(
    val backgroundColor: Color,
    val style: SenseTabStyle
) {
    constructor(
        senseTabTitle: Int,
        senseTabIcon: Int,
        isHeaderDarkColored: Boolean,
        isHeaderTabSelectedColored: Boolean,
        drawColor: Color,
        backgroundColor: Color
    ) : this(
        backgroundColor,
        object : SenseTabStyle(
            senseTabTitle,
            senseTabIcon,
            isHeaderDarkColored,
            isHeaderTabSelectedColored
        ) {
            // drawColor is captured from the constructor argument rather than stored on SenseTab,
            // so it is reachable only through this style.
            override fun applyBackground(modifier: Modifier): Modifier {
                return modifier.drawBehind { drawRect(drawColor) }
            }
        }
    )

    /**
     * Gets a new BelvaNiaTab style, which draws an image rather than a flat color.
     */
    constructor(backgroundColor: Color) : this(
        backgroundColor = backgroundColor,
        style = BelvaNiaTab()
    )

    /**
     * Two tabs are equal only when their runtime class matches and their styles are equal.
     * backgroundColor is ignored, and hashCode uses style alone to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SenseTab

        if (style != other.style) return false

        return true
    }

    override fun hashCode(): Int {
        return style.hashCode()
    }
}
