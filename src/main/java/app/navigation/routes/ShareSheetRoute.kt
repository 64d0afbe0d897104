package app.navigation.routes

import androidx.compose.runtime.Composable
import app.settings.language.LanguagePickerScreen
import t4.h_2
import t4.k_2
import w.s_2

// Bottom sheet content; the back stack entry is not used.
fun shareSheetRoute(navigator: k_2): @Composable s_2.(h_2) -> Unit = {
    LanguagePickerScreen(navigator)
}
