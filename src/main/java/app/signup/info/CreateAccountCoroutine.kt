/*
 * Builds profile parameters from the sign-up state and passes them to the profile repository. On
 * success it records the registration, navigates on and signals loading. On failure it shows the
 * error.
 */
package app.signup.info

import app.profile.UpdateProfileUseCase.ProfileParams
import com.mivelio.wory.ui.auth.info.SingUpInfoScreenModel
import util.sendEvent

internal suspend fun SingUpInfoScreenModel.createAccount(state: SingUpInfoState) {

    // checkNotNull throws IllegalStateException if any field is still null, so this needs every
    // step filled first.
    val result = profileRepository(
        ProfileParams(
            nickname = checkNotNull(state.nickname),
            name = checkNotNull(state.name),
            email = checkNotNull(state.email),
            birthday = checkNotNull(state.birthday),
            gender = checkNotNull(state.gender)
                     )
                                  )
    val error = result.exceptionOrNull()

    if (error == null) {
        signInAnalyticsEvents.completeRegistration()
        navigator.onAccountCreated()
        mutableLoading.sendEvent()
    } else {
        notificationsManager.showError(error)

    }
}
