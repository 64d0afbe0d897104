/*
 * Turns each preferences snapshot from the upstream flow into the stored API token, or null when
 * the key is absent.
 */
package app.auth

import androidx.datastore.preferences.core.Preferences
import auth.AuthToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ApiTokenFlow(private val upstream: Flow<Preferences>) : Flow<AuthToken?> {

    override suspend fun collect(collector: FlowCollector<AuthToken?>) {
        upstream.collect {
            val token = it[StoreAuthDataSource.API_TOKEN_KEY]
            collector.emit(token?.let { AuthToken(it) })
        }
    }
}
