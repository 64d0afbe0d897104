/*
 * Validates the entered name, advancing to step 1 only when there is no error, and otherwise
 * storing the error.
 */
package app.signup.info

import com.mivelio.wory.ui.auth.info.SingUpInfoScreenModel

suspend fun SingUpInfoScreenModel.saveNameAction() {
    val currentProfile = profile.value
    // A null name is checked as an empty string.
    val error = validator.validateName(currentProfile.name ?: "")
    val state = currentProfile.copy(step = if (error == null) 1 else currentProfile.step, nameError = error)
    signInAnalyticsEvents.viewNameStep()
    profile.value = state
}
