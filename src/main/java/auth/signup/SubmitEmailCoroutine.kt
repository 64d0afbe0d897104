/*
 * Sends the e-mail to the model's repository. On success it emits a TimedAction carrying the
 * address; on failure it shows the error. After either branch it turns loading off.
 */
package auth.signup

import com.mivelio.wory.ui.auth.by_email.EmailSingUpModel
import app.paywall7.TimedAction

suspend fun submitEmail(model: EmailSingUpModel, email: String) {
    val result = model.repository(email)

    val error = result.exceptionOrNull()
    if (error == null) {
        model.events.emit(TimedAction(email))
    } else {
        model.notificationsManager.showError(error)
    }

    model.notificationsManager.setLoading(false)
}
