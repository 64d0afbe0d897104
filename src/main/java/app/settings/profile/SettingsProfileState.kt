/*
 * Screen state for profile editing: the saved original, the edited copy, a version string and a
 * nullable error for each validated field.
 */
package app.settings.profile

import com.mivelio.domain.models.Profile

data class SettingsProfileState(
    val original: Profile,
    val version: String,
    val profile: Profile,
    val nicknameError: Int?,
    val firstNameError: Int?,
    val birthdayError: Int?,
    val emailError: Int?,
) {
    /**
     * An edit with no errors returns true; any non-null error, or no edit at all, returns false.
     */
    fun hasChanges(): Boolean {
        return original != profile &&
                nicknameError == null &&
                firstNameError == null &&
                birthdayError == null &&
                emailError == null
    }
}
