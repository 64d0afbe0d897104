/*
 * Wraps composable content in a light or dark color scheme chosen by a view model's flow, and sets
 * the navigation bar and bar icon colour to match before providing the scheme.
 */
package darkmode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import com.mivelio.feature.darkMode.ui.DarkThemeViewModel
import systemui.SystemBars
import theme.colors.ColorScheme

@Composable
fun DarkTheme(content: @Composable () -> Unit) {
    val viewModel = viewModel<DarkThemeViewModel>()
        // Until the flow emits, false is used, so the first frame is drawn with the light scheme.
        val darkModeEnabled = viewModel.state.collectAsState(false).value

        SystemBars.SetupNavigationBar()
        SystemBars.SetBarIconsLight(!darkModeEnabled)
        val colorScheme = if (darkModeEnabled) theme.colors.ColorScheme.ColorSchemes.DARK else theme.colors.ColorScheme.ColorSchemes.LIGHT
        // Content below reads the chosen scheme through localColors.
        CompositionLocalProvider(ColorScheme.ColorSchemes.localColors provides colorScheme) {
            content.invoke()
        }
}
