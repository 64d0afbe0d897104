/*
 * Caches steps and heart-rate permission states from a lazily created provider in state flows,
 * exposed as boolean flows, and uploads the latest readings with the auth token. The observe
 * methods query the provider only while their cache is still null; refreshPermissions re-queries
 * both.
 */
package app.biometry.data

import app.auth.AuthDataSource
import app.periods.HealthDataSource
import com.google.android.gms.common.api.ApiException
import dagger.Lazy
import feature.biometry.domain.BiometryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import profile.ProfileDataSource
import timber.log.Timber

class BiometryRepositoryImpl(
    val authDataSource: AuthDataSource,
    val healthDataSource: HealthDataSource,
    val profileDataSource: ProfileDataSource,
    val biometryDataSourceLazy: Lazy<ItemProvider>
) : BiometryRepository {
    /**
     * Resolved through Lazy, so the provider is only created when a permission or reading is first
     * needed.
     */
    val biometryDataSource: ItemProvider
        get() = biometryDataSourceLazy.get()

    /**
     * Null means not yet queried.
     */
    val stepsAvailable = MutableStateFlow<Item?>(null)
    val bpmAvailable = MutableStateFlow<Item?>(null)

    override suspend fun observeSensorsEnabled(): Flow<Boolean> {
        if (stepsAvailable.value == null) {
            stepsAvailable.emit(biometryDataSource.hasStepsPermission())
        }
        return stepsAvailable.asStateFlow().map {
            // Only PrimaryItem maps to true; null and any other item give false.
            it is Item.PrimaryItem
        }
    }

    override suspend fun observePermissionsGranted(): Flow<Boolean> {
        if (bpmAvailable.value == null) {
            bpmAvailable.emit(biometryDataSource.hasHeartRatePermission())
        }
        return bpmAvailable.asStateFlow().map {
            it is Item.PrimaryItem
        }
    }

    override suspend fun refreshPermissions() {
        stepsAvailable.emit(biometryDataSource.hasStepsPermission())
        bpmAvailable.emit(biometryDataSource.hasHeartRatePermission())
    }

    override suspend fun saveBpm() {
        // Without a token nothing is read or sent.
        val userData = authDataSource.getApiToken()?.value ?: return
        try {
            // A null reading returns without sending or updating the profile.
            val timestamp = (biometryDataSource.getBpm() ?: return)
            healthDataSource.sendHeartBeat(userData, timestamp)
            profileDataSource.setPeriodEnd(timestamp)
        } catch (e: ApiException) {
            // API failures are ignored
        } catch (e: Exception) {
            Timber.d(e)
            // Makes observePermissionsGranted report false until refreshPermissions queries again.
            bpmAvailable.value = Item.TertiaryItem
        }
    }

    override suspend fun saveSteps() {
        val userData = authDataSource.getApiToken()?.value ?: return
        try {
            val timestamp = (biometryDataSource.getSteps() ?: return)
            healthDataSource.sendSteps(userData, timestamp)
            profileDataSource.setPeriodStart(timestamp)
        } catch (e: ApiException) {
            // API failures are ignored
        } catch (e: Exception) {
            Timber.d(e)
            // Same as saveBpm, but clears the steps state.
            stepsAvailable.value = Item.TertiaryItem
        }
    }
}
