/*
 * Validates the new birthday through the view model's profile state source, then publishes the
 * edited profile with that error, which is null when the date is valid.
 */
package app.settings.profile

import com.mivelio.domain.models.Profile
import com.mivelio.feature.settings.ui.profile.SettingsProfileViewModel
import java.time.LocalDate

suspend fun OnBirthdayChangeEffect(
    viewModel: SettingsProfileViewModel,
    date: LocalDate,
    state: SettingsProfileState,
    profile: Profile,
) {
    val birthdayError = viewModel.profileStateSource.validateBirthday(date)
    viewModel.mutableState.value = state.copy(
        profile = profile,
        birthdayError = birthdayError
    )
}
