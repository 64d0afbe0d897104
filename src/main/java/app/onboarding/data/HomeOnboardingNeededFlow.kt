package app.onboarding.data

import androidx.datastore.preferences.core.Preferences
import app.onboarding.data.StoreOnboardingDataSource.Companion.HOME_KEY
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the stored preferences to whether the home onboarding still has to be shown
 */
class HomeOnboardingNeededFlow(private val upstream: Flow<Preferences>) :
    Flow<Boolean> {
    /**
     * Emits once per upstream emission, so edits to unrelated keys repeat the current value.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Completes only when upstream completes; a DataStore data flow normally never does.
        upstream.collect { preferences ->
            val isOnboardingSeen = preferences[HOME_KEY]
            // a missing value means the onboarding is still needed
            collector.emit(isOnboardingSeen ?: true)
        }
    }
}
