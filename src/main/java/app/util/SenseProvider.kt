package app.util

import android.os.Parcelable
import androidx.navigation.NavController
import home.screen.TimedValue

/** Hands a screen's result to the screen below it, stamped with the time, and goes back there. */
object SenseProvider {
    fun <T : Parcelable?> setResult(navController: NavController, key: String, result: T) {
        navController.previousBackStackEntry?.savedStateHandle?.set(key, TimedValue(result, System.currentTimeMillis()))
        navController.popBackStack()
    }
}
