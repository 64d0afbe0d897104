package settings

import androidx.compose.runtime.Composable
import app.settings.settingsModalScreen
import androidx.navigation.NavBackStackEntry as h_2
import androidx.navigation.NavController as k_2
import androidx.compose.foundation.layout.ColumnScope as s_2

// Bottom sheet content; the back stack entry is not used.
fun SettingsScreenContent(navigator: k_2): @Composable s_2.(h_2) -> Unit = {
    settingsModalScreen(navigator)
}
