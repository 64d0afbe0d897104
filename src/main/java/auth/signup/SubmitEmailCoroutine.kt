package auth.signup

import com.mivelio.wory.ui.auth.by_email.EmailSingUpModel
import app.share.ShareLink

suspend fun submitEmail(model: EmailSingUpModel, email: String) {
    val result = model.repository.requestOtp(email)

    val error = result.exceptionOrNull()
    if (error == null) {
        model.events.emit(ShareLink(email))
    } else {
        model.notificationsManager.showError(error)
    }

    // Loading is cleared after both success and failure; the caller sets it before launching.
    model.notificationsManager.setLoading(false)
}
