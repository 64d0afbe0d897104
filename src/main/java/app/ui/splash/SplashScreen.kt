/*
 * Shows the splash logo while the view model's auth check runs, then navigates once based on the
 * outcome. Both view-model flows are collected as state, and each wrapper's value is cleared on
 * read so an outcome triggers navigation a single time. A value on events leads to "home" and a
 * value on status leads to "welcome". Each navigation pops the back stack up to and including the
 * "/" route, so Back does not return there. The check is started once each time the screen enters
 * composition, by the Unit-keyed effect.
 */
package app.ui.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.mivelio.wory.R
import com.mivelio.wory.ui.splash.SplashViewModel
import app.ui.textfield.AppColors
import kotlinx.coroutines.launch

@Composable
fun SplashScreen(navController: NavHostController = rememberNavController(), model: SplashViewModel = hiltViewModel()) {

    val event by model.events.collectAsState(initial = null)
    // Takes the event's content once, so it is handled a single time
    val eventContent = event?.let { wrapper -> wrapper.value.also { wrapper.value = null } }

    if (eventContent != null) {
        // Keyed on the wrapper, so recomposing with the same wrapper does not navigate again.
        LaunchedEffect(event) {
            navController.navigate("home") {
                popUpTo("/") {
                    inclusive = true
                }
            }
        }
    }

    val status by model.status.collectAsState(initial = null)
    // After both collectors, so they subscribe before the check emits: the flows drop what no one collects.
    // Launched on viewModelScope, so the check is not cancelled when this effect leaves
    // composition.
    LaunchedEffect(Unit) {
        model.viewModelScope.launch {
            checkAuthCoroutine(model)
        }
    }
    val statusContent = status?.let { wrapper -> wrapper.value.also { wrapper.value = null } }

    if (statusContent != null) {
        LaunchedEffect(status) {
            navController.navigate("welcome") {
                popUpTo("/") {
                    inclusive = true
                }
            }
        }
    }

    SplashLogo()

}

/**
 * Draws only the centred logo on a full-screen background and holds no state, so it can be shown
 * on its own.
 */
@Composable
fun SplashLogo() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.splashBackground),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.drawable.obimy_logo),
            contentDescription = "logo"
        )
    }
}
