/*
 * Passes the view model's email to the repository and shows the code-requested message on success
 * or the error on failure, then turns loading off.
 */
package app.auth.otp

import com.mivelio.wory.R
import com.mivelio.wory.ui.auth.otp.EmailOtpViewModel

internal suspend fun SubmitEmailSuspendLambda(model: EmailOtpViewModel) {
  val result = model.repository(model.getEmail())
  result.fold({
    model.notificationsManager.showMessageResource(R.string.auth_singup_email_otp_requested)
  }, {
    model.notificationsManager.showError(it)
  })
  model.notificationsManager.setLoading(false)
}
