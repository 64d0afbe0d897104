/*
 * Ignores its Unit argument and calls CommonHelpers.navigateToWelcome with the controller.
 */
package app.auth.otp

import androidx.navigation.NavController
import app.main.CommonHelpers

private suspend fun EmailOtpScreenSubscriber(it: Unit, navController: NavController) {
  CommonHelpers.navigateToWelcome(navController)
}
