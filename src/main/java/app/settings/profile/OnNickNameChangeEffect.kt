/*
 * Writes the typed nickname into the live state at once, then runs the nickname check in a fresh
 * coroutine on the view model scope.
 */
package app.settings.profile

import androidx.lifecycle.viewModelScope
import com.mivelio.feature.settings.ui.profile.SettingsProfileViewModel
import kotlinx.coroutines.launch

fun OnNickNameChangeEffect(
    viewModel: SettingsProfileViewModel,
    nickName: String,
) {
    // Throws IllegalStateException when no state has been set yet.
    val state = checkNotNull<SettingsProfileState>(viewModel.mutableState.value)
    val updatedProfile = state.profile.copy(
        nickname = nickName
    )
    viewModel.mutableState.value = state.copy(profile = updatedProfile)
    // restart the nickname check, dropping any run still in progress
    viewModel.mutableProfileFlow?.cancel()
    viewModel.mutableProfileFlow = viewModel.viewModelScope.launch {
        ValidateNickNameCoroutine(viewModel).run()
    }
}
