package app.util

import android.os.Parcelable
import androidx.navigation.NavController

fun NavController.navigateBack() = popBackStack()

/** Hands [result] back to the screen below under [key] and goes back there. */
fun <T : Parcelable?> NavController.setResult(key: String, result: T) = SenseProvider.setResult(this, key, result)
