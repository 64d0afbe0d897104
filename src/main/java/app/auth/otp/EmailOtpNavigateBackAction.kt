/*
 * Pops the NavController back stack when invoked as a no-argument function.
 */
package app.auth.otp

import androidx.navigation.NavController

private class EmailOtpNavigateBackAction(private val navController: NavController) : () -> Unit {
  override fun invoke() {
    navController.popBackStack()
  }
}
