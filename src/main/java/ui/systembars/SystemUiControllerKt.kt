/*
 * Supplies a SystemBarsController to composables. The window is the dialog's when the view's
 * parent provides one, otherwise the Activity's found by unwrapping the context. The controller is
 * remembered per view and window.
 */
package ui.systembars

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider

private val scrimColor = Color(0f, 0f, 0f, 0.3f)

@Composable
fun rememberSystemUiController(): SystemBarsController {
    val view = LocalView.current
    val window = (view.parent as? DialogWindowProvider)?.window
        ?: view.context.findWindow()
    return remember(view, window) {
        WindowSystemBarsController(view, window)
    }
}

/**
 * Null when the wrapper chain ends without an Activity.
 */
private tailrec fun Context.findWindow(): Window? =
    when (this) {
        is Activity -> window
        is ContextWrapper -> baseContext.findWindow()
        else -> null
    }
