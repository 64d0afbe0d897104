/*
 * Contract for biometry data: sensor and permission state as flows, plus refresh and save
 * operations.
 */
package feature.biometry.domain

import kotlinx.coroutines.flow.Flow

interface BiometryRepository {

    suspend fun observeSensorsEnabled(): Flow<Boolean>

    suspend fun observePermissionsGranted(): Flow<Boolean>

    suspend fun refreshPermissions()

    suspend fun saveBpm()

    suspend fun saveSteps()
}
