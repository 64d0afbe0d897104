package app.main

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.auth.otp.EmailOtpScreen
import kotlin.jvm.internal.Lambda

/**
 * Called with four arguments. Only the third one, a Composer, is read.
 */
class EmailOtpNavLambda(
    val navController: NavController,
) : Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ): Any? {
        // A non-Composer third argument throws ClassCastException.
        val composer = p3 as Composer
        EmailOtpScreen(navController, null, composer, 8, 2)
        return Unit
    }
}
