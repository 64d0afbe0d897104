/*
 * Defines a chainable tracking contract whose methods return the client. The vararg overload folds
 * its pairs into a map, and a repeated key keeps its last value.
 */
package analytics5

interface AnalyticsClient {
  public fun trackEvent(
    name: String,
    params: Map<String, Any> = mapOf(),
  ): AnalyticsClient

  public fun identify(userId: String): AnalyticsClient

  public fun setProperty(name: String, value: Any?): AnalyticsClient

  fun trackEvent(
    name: String,
    vararg params: Pair<String, Any>
  ): AnalyticsClient {
    return this.trackEvent(name, mapOf(*params))
  }
}
