package app.navigation

import androidx.navigation.NavController

/** Leaves the settings for the start route, which sends a signed-out user to welcome; nothing stays behind. */
fun NavController.navigateFromSettings() = navigate("/") { popUpTo(graph.id) { inclusive = true } }
