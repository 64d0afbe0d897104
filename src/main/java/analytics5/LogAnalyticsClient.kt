/*
 * Logs events through Timber with stored properties merged in. The properties are kept as JSON in
 * private preferences so they survive restarts.
 */
package analytics5

import android.content.Context
import com.google.gson.Gson
import timber.log.Timber

class LogAnalyticsClient(context: Context) : AnalyticsClient {

  private val prefs = context.getSharedPreferences(LogAnalyticsClient::class.java.name, Context.MODE_PRIVATE)
  /**
   * A missing preference makes Gson return null, which gives an empty map; numbers read back
   * arrive as Double.
   */
  private val properties: MutableMap<String, Any> =
    Gson().fromJson<Map<String, Any>>(prefs.getString("properties", null), MapTypeToken().type)?.toMutableMap() ?: mutableMapOf()

  override fun trackEvent(name: String, params: Map<String, Any>): AnalyticsClient = also {
    // Properties override params on a shared key: params {a:1} with properties {a:2} logs a:2.
    Timber.tag("LogAnalyticsClient").d(
      "${name} : ${Gson().toJson(params + properties)}"
    )
  }

  /**
   * The id is stored as a property, so it appears in every later log line.
   */
  override fun identify(userId: String): AnalyticsClient = also {
    setProperty("user_id", userId)
  }

  override fun setProperty(name: String, value: Any?): AnalyticsClient = also {
    if (value == null) {
      properties.remove(name)
    } else {
      properties[name] = value
    }
    // Persists all properties as JSON under the store's preference key.
    prefs.edit().putString("properties", Gson().toJson(properties)).apply()
  }
}
