/*
 * Validates the first name through the view model's profile source, then replaces the state with
 * the edited profile and the resulting error.
 */
package app.settings.profile

import com.mivelio.domain.models.Profile
import com.mivelio.feature.settings.ui.profile.SettingsProfileViewModel

suspend fun OnFirstNameChangeEffect(
    viewModel: SettingsProfileViewModel,
    firstName: String,
    state: SettingsProfileState,
    profile: Profile,
) {
    val firstNameError = viewModel.profileSource.validateName(firstName)
    viewModel.mutableState.value = state.copy(
        profile = profile,
        firstNameError = firstNameError
    )
}
