/*
 * Exposes change events and per-key boolean or string values as flows.
 */
package app.remoteconfig.data

import kotlinx.coroutines.flow.Flow

interface FlagProvider {

    fun observeChanges(): Flow<*>

    fun observeBoolean(key: String): Flow<Boolean>

    fun observeString(key: String): Flow<String>
}
