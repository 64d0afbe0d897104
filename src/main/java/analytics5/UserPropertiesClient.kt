/*
 * Sends events, the user id and user properties to the default Amplitude instance, and tags the
 * user with the app package name when the client is built.
 */
package analytics5

import android.content.Context
import com.amplitude.api.Amplitude
import org.json.JSONObject

class UserPropertiesClient(context: Context) : AnalyticsClient {

  private val client = Amplitude.getInstance()

  init {
    setProperty("apkPackageName", context.packageName)
  }

  override fun trackEvent(name: String, params: Map<String, Any>): AnalyticsClient = also {
    client.logEvent(name, JSONObject(params))
  }

  @Suppress("UNCHECKED_CAST")
  override fun identify(userId: String): AnalyticsClient = also {
    client.setUserId(userId)
  }

  @Suppress("UNCHECKED_CAST")
  override fun setProperty(name: String, value: Any?): AnalyticsClient {
    // A null value is dropped without any call, so this method never clears a property.
    if (value == null) {
      return this
    }
    // Builds the user properties of a single "$set" identify operation.
    val usedProperties = LinkedHashSet<String>()
    val userProperties = LinkedHashMap<String, Any?>()
    // An empty name is only printed, and an empty JSON object is still sent.
    if (name.isEmpty()) {
      println("Attempting to perform operation \$set with a null or empty string property, ignoring")
    } else if (userProperties.containsKey("\$clearAll")) {
      println("This Identify already contains a \$clearAll operation, ignoring operation %s")
    } else if (usedProperties.contains(name)) {
      println("Already used property $name in previous operation, ignoring operation \$set")
    } else {
      // The "$set" entry is created on first use, then filled with the name and its value.
      if (!userProperties.containsKey("\$set")) {
        userProperties["\$set"] = LinkedHashMap<String, Any>()
      }
      (userProperties["\$set"] as MutableMap<String, Any>)[name] = value
      usedProperties.add(name)
    }
    // Only the "$set" map is sent: setProperty("plan", "pro") sends {"plan":"pro"}.
    client.setUserProperties(JSONObject(userProperties["\$set"] as Map<*, *>? ?: emptyMap<String, Any>()))
    return this
  }
}
