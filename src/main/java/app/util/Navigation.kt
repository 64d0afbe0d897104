/*
 * Navigation helpers: go to a route, or open a URL outside the app.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController

fun NavController.navigateToRoute(route: String) = navigate(route)

/**
 * The new-task flag lets a non-activity context start it.
 */
fun openUrlInBrowser(context: Context, url: String) =
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
