/*
 * Passes on, unchanged, only key sets containing android_chat_booster; other sets, including empty
 * ones, are dropped.
 */
package app.remoteconfig.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class ConfigKeysFlow(
    upstream: Flow<Set<String>>
) : Flow<Set<String>> by flow({
    val configKey = "android_chat_booster"
    flow {
        upstream.collect {
            if (it.contains(configKey)) {
                emit(it)
            }
        }
    }.collect(this)
})
