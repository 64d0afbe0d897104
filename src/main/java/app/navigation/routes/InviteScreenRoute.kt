package settings

import androidx.compose.runtime.Composable
import app.settings.profile.SettingsProfileScreen
import androidx.compose.animation.AnimatedContentScope as n_2
import androidx.navigation.NavBackStackEntry as h_2
import androidx.navigation.NavController as k_2

// Destination content; the back stack entry is not used.
fun EditProfileScreenContent(navigator: k_2): @Composable n_2.(h_2) -> Unit = {
    SettingsProfileScreen(navigator)
}
