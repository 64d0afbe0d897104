/*
 * Builds the home screen. It sets the system bar theme and gets the home and special-event view
 * models from Hilt. It then draws a full-size box with the page background, background dots and
 * the screen content. The RequestPushPermission and LanguageSettingsPreview composables are added
 * after that box.
 */
package home.screen

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.paywall7.DrawBackgroundDots
import app.permission.ui.RequestPushPermission
import app.settings.preview.LanguageSettingsPreview
import systemui.SystemBars
import app.ui.modifier.fillPageBg
import com.mivelio.feature.home.ui.HomeViewModel
import com.mivelio.feature.specialEvents.ui.SpecialEventViewModel

@Composable
public fun HomeScreen(
    navController: NavHostController = rememberNavController()
) {
    SystemBars.SetSystemBarsTheme()

    // hiltViewModel returns the instance scoped to the current ViewModelStoreOwner, so
    // recomposition reuses the same view model.
    val homeViewModel: HomeViewModel = hiltViewModel()
    val specialEventViewModel: SpecialEventViewModel = hiltViewModel()

    BoxWithConstraints(modifier = Modifier.fillMaxSize().fillPageBg()) {
        // The dots are emitted before the content, so the content paints over them.
        DrawBackgroundDots()
        HomeScreenContent(navController, homeViewModel, specialEventViewModel)
    }

    RequestPushPermission()
    LanguageSettingsPreview()
}
