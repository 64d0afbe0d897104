/*
 * One shared lambda that draws ThemedBackground, reused instead of building a new lambda per call.
 */
package app.friends2

import androidx.compose.runtime.Composable

object BackgroundSingletons {
    val backgroundContent: @Composable () -> Unit = { ThemedBackground() }
}
