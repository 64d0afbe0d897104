package app.onboarding.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * Data source that stores whether the home onboarding was seen
 */
class StoreOnboardingDataSource(val dataStore: DataStore<Preferences>) :
    OnboardingDataSource {

    //region onboarding state
    companion object {
        /**
         * Stored value means onboarding still needed: false once seen, and an absent key counts as
         * needed.
         */
        @Deprecated("")
        val HOME_KEY = booleanPreferencesKey("HOME")
    }
    //endregion
}
