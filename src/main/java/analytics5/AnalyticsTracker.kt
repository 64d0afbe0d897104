/*
 * Declares the event, revenue and Play Store subscription operations that AdjustAnalyticsClient
 * fulfils, with no return values for chaining.
 */
package analytics5

interface AnalyticsTracker {
  fun trackEventWithParams(name: String, params: Map<String, Any>)
  fun trackSubscription(
    price: Long,
    currency: String,
    sku: String,
    orderId: String,
    signature: String,
    purchaseToken: String
  )
  fun trackEvent(name: String)
  fun trackRevenue(
    params: Map<*, *>,
    revenue: Double,
    currency: String
  )
}
