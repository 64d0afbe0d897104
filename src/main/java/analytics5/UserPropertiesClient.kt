package analytics5

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UserPropertiesClient(context: Context) : AnalyticsClient {

  private val client = f7.a_2(
    f7.d_2(context, 1)
  )

  init {
    // Set once per instance, at construction.
    setProperty("apkPackageName", context.packageName)
  }

  override fun trackEvent(name: String, params: Map<String, Any>): AnalyticsClient = also {
    client.f(m7.a_2().also {
      it.eventType = name
      it.eventProperties = params.toMutableMap()
    })
  }

  /**
   * The work is launched, so this returns before identify completes.
   */
  @Suppress("UNCHECKED_CAST")
  override fun identify(userId: String): AnalyticsClient = also {
    client.c.launch(client.d, block = l7.c_2(client, userId, null) as suspend CoroutineScope.() -> Unit)
  }

  @Suppress("UNCHECKED_CAST")
  override fun setProperty(name: String, value: Any?): AnalyticsClient {
    // A null value sends nothing, so it cannot clear a property here.
    if (value == null) {
      return this
    }
    // Builds the user properties of a single "$set" identify operation.
    val usedProperties = LinkedHashSet<String>()
    val userProperties = LinkedHashMap<String, Any?>()
    if (name.isEmpty()) {
      println("Attempting to perform operation \$set with a null or empty string property, ignoring")
    } else if (userProperties.containsKey("\$clearAll")) {
      println("This Identify already contains a \$clearAll operation, ignoring operation %s")
    } else if (usedProperties.contains(name)) {
      println("Already used property $name in previous operation, ignoring operation \$set")
    } else {
      if (!userProperties.containsKey("\$set")) {
        userProperties["\$set"] = LinkedHashMap<String, Any>()
      }
      (userProperties["\$set"] as MutableMap<String, Any>)[name] = value
      usedProperties.add(name)
    }
    // The operation is sent even when the name was empty, and then carries no "$set".
    client.f(
      m7.c_2().also {
        it.userProperties = userProperties
      },
    )
    return this
  }
}
