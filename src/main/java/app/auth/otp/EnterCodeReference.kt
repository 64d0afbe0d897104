/*
 * Turns loading on at once, then launches EnterCodeSuspendLambda with the entered code in the view
 * model's scope; that lambda turns loading off again.
 */
package app.auth.otp

import app.main.CommonHelpers
import com.mivelio.wory.ui.auth.otp.EmailOtpViewModel
import kotlinx.coroutines.launch

internal class EnterCodeReference(private val viewModel: EmailOtpViewModel) : (String) -> Unit {
  override fun invoke(p0: String) {
    viewModel.notificationsManager.setLoading(true)
    CommonHelpers.getViewModelScope(viewModel).launch { EnterCodeSuspendLambda(viewModel, p0) }
  }
}
