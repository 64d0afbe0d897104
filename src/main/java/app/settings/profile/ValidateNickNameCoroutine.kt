/*
 * Waits briefly, then checks the nickname and stores the matching error string resource id in the
 * view model state.
 */
package app.settings.profile

import com.mivelio.feature.settings.ui.profile.SettingsProfileViewModel
import com.mivelio.wory.R
import kotlinx.coroutines.delay

class ValidateNickNameCoroutine(
    private val viewModel: SettingsProfileViewModel
) {

    suspend fun run() {
        // Debounce input before validating
        delay(300L)

        // State must already hold a value, for example from UpdateProfileCoroutine.run; if it is
        // null, this throws IllegalStateException.
        val oldState = checkNotNull(viewModel.state.value)
        val nickname = oldState.profile.nickname

        // Example: "abc" has length 3 and gets the short error, while a six-character name goes to
        // nicknameChecker.load.
        val errorMessageId = when {
            nickname.isEmpty() -> R.string.validator_nickname_error
            nickname.length < 6 -> R.string.validator_nickname_short_error
            else -> viewModel.userPreferences.nicknameChecker.load(nickname)
        }

        viewModel.mutableState.emit(
            oldState.copy(nicknameError = errorMessageId)
        )
    }
}
