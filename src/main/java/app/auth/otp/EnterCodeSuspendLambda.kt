/*
 * Verifies the code for the view model's email through otpRepository. On success it logs
 * analytics, then either emits an incomplete result as a TimedAction or signs the user in.
 * Failures show an error, and loading is cleared after either outcome.
 */
package app.auth.otp

import app.auth.usecase.VerifyCodeAdapter
import app.paywall7.TimedAction
import com.mivelio.wory.ui.auth.otp.EmailOtpViewModel
import util.sendEvent

internal suspend fun EnterCodeSuspendLambda(model: EmailOtpViewModel, arg: String) {
  val result = model.otpRepository(VerifyCodeAdapter.VerifyParams(model.getEmail(), arg))
  result.fold({
    model.signInAnalyticsEvents.signInWithEmail(it.isIncomplete())
    model.signInAnalyticsEvents.verifySignIn("email")
    if(it.isIncomplete()) {
      model.mutableState.emit(TimedAction(it))
    } else {
      model.navigator.onSignedIn()
      model.mutableError.sendEvent()
    }
  }, {
    model.notificationsManager.showError(it)
  })
  model.notificationsManager.setLoading(false)
}
