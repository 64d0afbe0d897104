package ui.systembars

import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowInsetsControllerCompat

/** Applies [SystemBarsController] colors to an Android [Window]. */
class WindowSystemBarsController(view: View, private val window: Window?) : SystemBarsController {

    /**
     * Null when there is no window, which makes every setter below do nothing.
     */
    private val windowInsetsController = window?.let { WindowInsetsControllerCompat(it, view) }

    override fun setSystemBarsColor(
        color: Color,
        transformColorForLightContent: (Color) -> Color
    ) {
        // Both bars are switched to light appearance, overriding any earlier setLight calls.
        setStatusBarColor(
            color = color,
            transformColorForLightContent = transformColorForLightContent,
        )
        setNavigationBarColor(
            color = color,
            transformColorForLightContent = transformColorForLightContent,
        )
    }

    /**
     * Switches the navigation bar to light appearance and sets its color. If the light
     * appearance is not in effect, [color] is passed through [transformColorForLightContent]
     * before it is applied.
     */
    @Suppress("DEPRECATION")
    fun setNavigationBarColor(
        color: Color,
        transformColorForLightContent: (Color) -> Color
    ) {
        // Set before it is read back below, so the read shows whether light appearance took
        // effect.
        windowInsetsController?.isAppearanceLightNavigationBars = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Keep the system from enforcing its own contrast on the navigation bar.
            window?.isNavigationBarContrastEnforced = false
        }
        // The transform runs when there is no controller or light appearance did not stick;
        // otherwise the color is used as given.
        window?.navigationBarColor = if (
            windowInsetsController == null ||
            !windowInsetsController.isAppearanceLightNavigationBars
        ) {
            // Without light appearance the color goes through the transform.
            transformColorForLightContent(color)
        } else {
            color
        }.toArgb()
    }

    /**
     * Sets whether the navigation bar uses light appearance (dark icons).
     */
    fun setLightNavigationBars(isLight: Boolean) {
        // A later setNavigationBarColor call sets this back to true.
        windowInsetsController?.isAppearanceLightNavigationBars = isLight
    }

    /**
     * Switches the status bar to light appearance and sets its color. If the light
     * appearance is not in effect, [color] is passed through [transformColorForLightContent]
     * before it is applied.
     */
    @Suppress("DEPRECATION")
    fun setStatusBarColor(
        color: Color,
        transformColorForLightContent: (Color) -> Color
    ) {
        // Set before it is read back below, so the read shows whether light appearance took
        // effect.
        windowInsetsController?.isAppearanceLightStatusBars = true

        window?.statusBarColor = if (
            windowInsetsController == null ||
            !windowInsetsController.isAppearanceLightStatusBars
        ) {
            // Without light appearance the color goes through the transform.
            transformColorForLightContent(color)
        } else {
            color
        }.toArgb()
    }

    /**
     * Sets whether the status bar uses light appearance (dark icons).
     */
    fun setLightStatusBars(isLight: Boolean) {
        // A later setStatusBarColor call sets this back to true.
        windowInsetsController?.isAppearanceLightStatusBars = isLight
    }
}
