package app.onboarding.data

import androidx.datastore.preferences.core.MutablePreferences
import app.onboarding.data.StoreOnboardingDataSource.Companion.HOME_KEY

/**
 * Marks the home onboarding as seen in the edited preferences
 */
class SetHomeOnboardingSeenCoroutine {
    /**
     * Runs inside a DataStore edit transform; false makes HomeOnboardingNeededFlow report not
     * needed.
     */
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[HOME_KEY] = false
    }
}
