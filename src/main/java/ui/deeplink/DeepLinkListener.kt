/*
 * Links a NavController with DeepLinkListenerViewModel. It reports every back stack route to the
 * view model, and turns navigate, open-URL and home events into navigation or browser actions.
 * Each event's content is read and set to null during composition, then acted on inside a
 * LaunchedEffect keyed on that event. A later recomposition with the same event finds the content
 * null and skips the branch.
 */
package ui.deeplink

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.util.navigateToRoute
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

@Composable
fun DeepLinkListener(
    navController: NavController,
    viewModel: DeepLinkListenerViewModel
) {
    val context = LocalContext.current

    // The Unit key starts route collection once, and it runs as long as this composable stays
    // composed.
    LaunchedEffect(Unit) {
        navController.currentBackStackEntryFlow
            .map { it.destination.route }
            .collect { route ->
                viewModel.setCurrentRoute(route)
            }
    }

    // Each event is handled once: its content is cleared as soon as it is read
    val navigateState = viewModel.navigateEvents.collectAsState(null)
    val navigateRoute = navigateState.value?.let { event ->
        val content = event.content
        event.content = null
        content
    }
    if (navigateRoute != null) {
        LaunchedEffect(navigateState.value) {
            navController.navigate(navigateRoute)
        }
    }
    val openUrlState = viewModel.openUrlEvents.collectAsState(null)
    val openUrl = openUrlState.value?.let { event ->
        val content = event.content
        event.content = null
        content
    }
    if (openUrl != null) {
        LaunchedEffect(openUrlState.value) {
            app.util.openUrlInBrowser(context, openUrl)
        }
    }
    val homeState = viewModel.homeEvents.collectAsState(null)
    val homeEvent = homeState.value?.let { event ->
        val content = event.content
        event.content = null
        content
    }
    if (homeEvent != null) {
        LaunchedEffect(homeState.value) {
            // Pops back to the "home" destination while keeping it on the stack, then navigates to
            // "/".
            navController.popBackStack("home", false)
            navController.navigateToRoute("/")
        }
    }
}
