/*
 * Composable helpers that control system bar colours and icon contrast through the controller from
 * rememberSystemUiController.
 */
package systemui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import theme.colors.ColorScheme
import ui.systembars.WindowSystemBarsController
import ui.systembars.rememberSystemUiController

object SystemBars {
    @Composable
    fun SetupNavigationBar() {
        val systemUiController = rememberSystemUiController()

        // The Unit key runs this once each time the composable enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            systemUiController.setSystemBarsColor(color = Color.Transparent) { Color.Transparent }
        }
    }

    @Composable
    fun SetBarIconsLight(darkIcons: Boolean) {
        // The cast requires the remembered controller to be a WindowSystemBarsController, and any
        // other type throws. These setters run on every recomposition because no effect wraps
        // them.
        val systemUiController = rememberSystemUiController() as WindowSystemBarsController
        systemUiController.setLightStatusBars(isLight = darkIcons)
        systemUiController.setLightNavigationBars(isLight = darkIcons)
    }

    @Composable
    fun SetSystemBarsTheme() {
        // The light flag follows the current colour scheme. Any scheme other than LIGHT gives
        // false for both bars.
        val isLight = ColorScheme.localColors.current == ColorScheme.LIGHT
        val systemUiController = rememberSystemUiController() as WindowSystemBarsController
        systemUiController.setLightStatusBars(isLight = isLight)
        systemUiController.setLightNavigationBars(isLight = isLight)
    }
}
