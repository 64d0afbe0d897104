package app.auth.otp

import app.auth.usecase.VerifyCodeAdapter
import com.mivelio.wory.ui.auth.otp.EmailOtpViewModel

internal suspend fun EnterCodeSuspendLambda(model: EmailOtpViewModel, arg: String) {
  val result = model.otpRepository(VerifyCodeAdapter.VerifyParams(model.getEmail(), arg))
  result.fold({
    model.signInAnalyticsEvents.setIncomplete(it.isIncomplete)
    model.signInAnalyticsEvents.setMethod("email")
    // An incomplete sign-in stays on this screen, with the result emitted to state.
    if(it.isIncomplete) {
      model.mutableState.emit(it)
    } else {
      model.navigator.onSignedIn()
      model.mutableError.emit(Unit)
    }
  }, {
    model.notificationsManager.showError(it)
  })
  // Runs after either branch, so loading ends unless a call throws.
  model.notificationsManager.setLoading(false)
}
