/*
 * Gets the TouchEventEmitter from the composition's context.
 */
package app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.main.TouchEventEmitter

@Composable
fun rememberTouchEventEmitter(): TouchEventEmitter {
    // Remembered per context, so the cast runs again only when the context changes.
    val context = LocalContext.current
    // Throws ClassCastException unless the context implements TouchEventEmitter.
    return remember(context) { context as TouchEventEmitter }
}
