/*
 * Turns each upstream key-set emission into a fresh read of the android_chat_booster double from
 * remote config.
 */
package app.remoteconfig.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class ConfigDoubleFlow(
    upstream: Flow<Set<String>>,
    private val dataSource: FirebaseConfigDataSource
) : Flow<Double> by flow({
    val configKey = "android_chat_booster"

    flow {
        // The set's contents are ignored.
        upstream.collect {
            // Activated value first, then the default one, else 0.0
            val value = dataSource.remoteConfig.getDouble(configKey)
            emit(value)
        }
    }.collect(this)
})
