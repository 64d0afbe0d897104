package settings

import androidx.compose.runtime.Composable
import app.settings.additional.SettingsAdditionalScreen
import androidx.compose.animation.AnimatedContentScope as n_2
import androidx.navigation.NavBackStackEntry as h_2
import androidx.navigation.NavController as k_2

// Destination content; the back stack entry is not used.
fun AdditionalSettingsScreenContent(navigator: k_2): @Composable n_2.(h_2) -> Unit = {
    SettingsAdditionalScreen(navigator)
}
