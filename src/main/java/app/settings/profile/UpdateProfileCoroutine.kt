/*
 * Fetches the current profile and writes it into the settings view model's state, building a fresh
 * state when none exists yet.
 */
package app.settings.profile

import com.mivelio.domain.models.Profile
import com.mivelio.feature.settings.ui.profile.SettingsProfileViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class UpdateProfileCoroutine(
    private val viewModel: SettingsProfileViewModel
) {

    suspend fun run() {
        // Suspends until the repository flow yields its first non-null value; a value that is not
        // a Profile throws ClassCastException.
        val newProfile = viewModel.profileRepository(Unit).filterNotNull().first() as Profile
        val oldState = viewModel.state.value

        // Only profile is swapped, so other fields already set, such as nicknameError, carry over.
        val newState = if (oldState != null) {
            oldState.copy(profile = newProfile)
        } else {
            // First load: the fetched profile is both the original and the edited one
            SettingsProfileState(
                newProfile,
                viewModel.sessionSource.current(),
                newProfile,
                null,
                null,
                null,
                null
            )
        }

        viewModel.mutableState.emit(newState)
    }
}
