/*
 * Starts sign-in through the view model's auth delegate once the screen enters composition,
 * passing the hosting Activity found by unwrapping the local context; with no Activity, nothing is
 * launched.
 */
package ui.login

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import com.mivelio.wory.ui.auth.by_google.GoogleLoginViewModel
import kotlinx.coroutines.launch

@Composable
fun LoginScreen() {
    val model: GoogleLoginViewModel = hiltViewModel()
    val context = LocalContext.current

    // Unwrap the context until the hosting Activity is found.
    val activity: Activity? = run {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return@run ctx
            ctx = ctx.baseContext
        }
        null
    }

    if (activity != null) {
        // Keyed on Unit, this runs once per entry into composition, not on each recomposition.
        LaunchedEffect(Unit) {
            model.viewModelScope.launch {
                model.authDelegate.signIn(activity)
            }
        }
    }

}
