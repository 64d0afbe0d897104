/*
 * Turns loading on immediately, then launches SubmitEmailSuspendLambda in the view model's scope,
 * which sends the stored email to the repository.
 */
package app.auth.otp

import app.main.CommonHelpers
import com.mivelio.wory.ui.auth.otp.EmailOtpViewModel
import kotlinx.coroutines.launch

internal class SubmitEmailAction(private val model: EmailOtpViewModel) : () -> Unit {
  override fun invoke() {
    model.notificationsManager.setLoading(true)
    CommonHelpers.getViewModelScope(model).launch { SubmitEmailSuspendLambda(model) }
  }
}
