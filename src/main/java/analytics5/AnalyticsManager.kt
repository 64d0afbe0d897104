/*
 * Fans each tracking call out to a logging client, an Amplitude client and a Firebase client held
 * in a list.
 */
package analytics5

import android.content.Context

class AnalyticsManager(context: Context) {

  val composite: CompositeAnalyticsClient = CompositeAnalyticsClient(
    LogAnalyticsClient(context),
    UserPropertiesClient(context),
    FirebaseAnalyticsClient(context),
  )

  /**
   * Because it is an ArrayList, clients can be added or removed after construction. Calls reach
   * clients in list order, a throwing client stops the ones after it, and the composite itself is
   * returned.
   */
  class CompositeAnalyticsClient(vararg analyticsTrackers: AnalyticsClient) :
    ArrayList<AnalyticsClient>(analyticsTrackers.toList()),
    AnalyticsClient {

    override fun trackEvent(
      name: String,
      params: Map<String, Any>
    ): AnalyticsClient {
      for (client in this) {
        client.trackEvent(name, params)
      }
      return this
    }

    override fun identify(userId: String): AnalyticsClient {
      for (client in this) {
        client.identify(userId)
      }
      return this
    }

    override fun setProperty(name: String, value: Any?): AnalyticsClient {
      for (client in this) {
        client.setProperty(name, value)
      }
      return this
    }
  }
}
