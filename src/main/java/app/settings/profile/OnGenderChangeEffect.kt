/*
 * Publishes the edited profile into the view model state without validating anything, so no error
 * field changes.
 */
package app.settings.profile

import com.mivelio.domain.models.Profile
import com.mivelio.feature.settings.ui.profile.SettingsProfileViewModel

fun OnGenderChangeEffect(
    viewModel: SettingsProfileViewModel,
    state: SettingsProfileState,
    profile: Profile,
) {
    viewModel.mutableState.value = state.copy(profile = profile)
}
