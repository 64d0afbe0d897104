/*
 * Contract for coloring system bars, with a fallback color transform.
 */
package ui.systembars

import androidx.compose.ui.graphics.Color

interface SystemBarsController {
    fun setSystemBarsColor(
        color: Color,
        transformColorForLightContent: (Color) -> Color
    )
}
