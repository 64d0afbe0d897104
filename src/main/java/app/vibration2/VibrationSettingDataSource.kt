/*
 * Contract for saving the vibration flag and observing it as a Flow.
 */
package app.vibration2

import kotlinx.coroutines.flow.Flow

interface VibrationSettingDataSource {
    suspend fun setEnabled(enabled: Boolean)
    fun getEnabled(): Flow<Boolean>
}
