/*
 * Hosts the app's navigation: a NavHost bound to the given controller, starting at "/", with
 * destinations registered by AppNavGraph.
 */
package com.mivelio.wory

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

internal class AppNavHost(private val navController: NavHostController) {
    @Composable
    operator fun invoke() {
        NavHost(
            navController,
            "/",
            builder = AppNavGraph(navController),
        )
    }
}
