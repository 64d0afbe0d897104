package app.remoteconfig.data

import dk.h_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONException

internal class ConfigDoubleFlow(
    upstream: Flow<Set<String>>,
    private val dataSource: FirebaseConfigDataSource
) : Flow<Double> by flow({
    val configKey = "android_chat_booster"

    flow {
        // The lookup is redone on every upstream set, and one value is emitted each time, even
        // when it has not changed.
        upstream.collect {
            // Activated value first, then the default one, else 0.0
            val handler = dataSource.remoteConfig.g
            val activatedContainer = h_2.b(handler.c)
            val activatedValue = if (activatedContainer != null) {
                try {
                    activatedContainer.b.getDouble(configKey)
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
            val value = if (activatedValue != null) {
                // This call is made only when the activated value is used; the defaults path skips
                // it.
                handler.a(configKey, h_2.b(handler.c))
                activatedValue
            } else {
                val defaultsContainer = h_2.b(handler.d)
                val defaultValue = if (defaultsContainer != null) {
                    try {
                        defaultsContainer.b.getDouble(configKey)
                    } catch (e: JSONException) {
                        null
                    }
                } else {
                    null
                }
                if (defaultValue != null) {
                    defaultValue
                } else {
                    // Reached only when neither container gives a usable number.
                    h_2.f(configKey, "Double")
                    0.0
                }
            }
            emit(value)
        }
    }.collect(this)
})
