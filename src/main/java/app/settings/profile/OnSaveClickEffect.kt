/*
 * Sends the edited profile fields to the account repository, then either shows the failure or
 * marks the profile as saved and shows a confirmation.
 */
package app.settings.profile

import com.mivelio.domain.models.Profile
import com.mivelio.feature.settings.ui.profile.SettingsProfileViewModel
import com.mivelio.wory.R
import app.profile.UpdateProfileUseCase

suspend fun OnSaveClickEffect(
    viewModel: SettingsProfileViewModel,
    profile: Profile,
    state: SettingsProfileState,
) {
    val params = UpdateProfileUseCase.ProfileParams(
        nickname = profile.nickname,
        name = profile.firstname,
        email = profile.email,
        birthday = profile.birthday,
        gender = profile.gender
    )
    val result = viewModel.accountRepository.invoke(params)
    // A failed result gives a non-null throwable, and a successful one gives null.
    val error = result.exceptionOrNull()

    if (error != null) {
        viewModel.notificationsManager.showError(error)
    } else {
        // Setting original to the saved profile makes hasChanges return false until the next edit.
        viewModel.mutableState.value = state.copy(original = profile)
        viewModel.notificationsManager.showMessageResource(R.string.setting_changes_saved)
    }
}
