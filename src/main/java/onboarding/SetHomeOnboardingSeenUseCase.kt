/*
 * Marks the home onboarding as seen by running SetHomeOnboardingSeenCoroutine inside an edit
 * transaction on the onboarding DataStore.
 */
package onboarding

import androidx.datastore.preferences.core.edit
import app.onboarding.data.SetHomeOnboardingSeenCoroutine
import app.onboarding.data.StoreOnboardingDataSource
import app.util.DependencyHolder as Store
import domain.base.BaseUseCase

class SetHomeOnboardingSeenUseCase(val store: Store) : BaseUseCase<Unit, Unit>() {
    /**
     * The cast throws ClassCastException when onboardingDataSource is any other type.
     */
    override suspend fun execute(params: Unit) {
        (store.onboardingDataSource as StoreOnboardingDataSource).dataStore.edit(SetHomeOnboardingSeenCoroutine()::invoke)
    }
}
