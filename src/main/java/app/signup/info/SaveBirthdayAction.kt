/*
 * Validates the birthday step and advances to step 2 only when validation returns no error;
 * otherwise the step stays and the error is stored.
 */
package app.signup.info

import com.mivelio.wory.ui.auth.info.SingUpInfoScreenModel
import java.time.LocalDate

suspend fun SingUpInfoScreenModel.saveBirthdayAction() {
    val currentProfile = profile.value
    // With no birthday picked yet, today's date is validated instead.
    val date = currentProfile.birthday ?: LocalDate.now()
    val error = scope.validateBirthday(date)
    val state = currentProfile.copy(step = if (error == null) 2 else currentProfile.step, birthdayError = error)
    signInAnalyticsEvents.viewBirthdayStep()
    profile.value = state
}
