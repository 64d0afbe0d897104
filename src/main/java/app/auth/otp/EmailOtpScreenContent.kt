/*
 * Composable function object that renders EmailOtpScreenInternal with the NavController and view
 * model it was built with.
 */
package app.auth.otp

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.mivelio.wory.ui.auth.otp.EmailOtpViewModel

private class EmailOtpScreenContent(
  private val navController: NavController,
  private val model: EmailOtpViewModel,
) {
  @Composable
  operator fun invoke() {
  EmailOtpScreenInternal(navController, model)
  }
}
