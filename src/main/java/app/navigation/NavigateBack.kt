package app.navigation

import androidx.navigation.NavController

/** Leaves the screen for the one below it. */
fun NavController.navigateBack() = popBackStack()
