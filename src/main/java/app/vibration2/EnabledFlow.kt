/*
 * Turns each preferences snapshot into the vibration flag, emitting one Boolean per upstream
 * emission.
 */
package app.vibration2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EnabledFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { value ->
            val enabled = value[StoreVibrationSettingDataSource.enabledKey] ?: true
            collector.emit(enabled)
        }
    }
}
