package app.routes

import androidx.navigation.NavController

/** Opens the paywall on its first page. */
fun NavController.navigateToSubscription() = navigate("paywall")
