/*
 * Sends analytics to the Adjust SDK through the AnalyticsTracker contract. The constructor builds
 * a production config with logging suppressed and registers it on the process lifecycle, wrapped
 * in a lifecycle observer. Each tracking method then builds an event or subscription and hands it
 * to the static Adjust calls.
 */
package analytics5

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustPlayStoreSubscription
import com.adjust.sdk.LogLevel
import com.mivelio.libs.analytics.client.AdjustActivityLifecycleCallbacks

class AdjustAnalyticsClient(context: Context) : AnalyticsTracker {

  init {
    val config = AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
    config.setLogLevel(LogLevel.SUPRESS)
    ProcessLifecycleOwner.get().lifecycle.addObserver(AdjustActivityLifecycleCallbacks(config))
  }

  /**
   * Each entry becomes a callback parameter with its value stringified, so 5 arrives as "5".
   */
  override fun trackEventWithParams(name: String, params: Map<String, Any>) {
    val adjustEvent = AdjustEvent(name)
    params.forEach { (key, value) ->
      adjustEvent.addCallbackParameter(key, value.toString())
    }
    Adjust.trackEvent(adjustEvent)
  }

  override fun trackSubscription(
    price: Long,
    currency: String,
    sku: String,
    orderId: String,
    signature: String,
    purchaseToken: String
  ) {
    Adjust.trackPlayStoreSubscription(
      AdjustPlayStoreSubscription(
        price,
        currency,
        sku,
        orderId,
        signature,
        purchaseToken
      )
    )
  }

  /**
   * Keys must be Strings or the cast throws ClassCastException; the revenue is set after the
   * params.
   */
  override fun trackRevenue(params: Map<*, *>, revenue: Double, currency: String) {
    val adjustEvent = AdjustEvent("YOUR_ADJUST_REVENUE_EVENT_TOKEN")
    params.forEach { (key, value) ->
      adjustEvent.addCallbackParameter(key as String, value.toString())
    }
    adjustEvent.setRevenue(revenue, currency)
    Adjust.trackEvent(adjustEvent)
  }

  /**
   * An empty map means the event carries no callback parameters.
   */
  override fun trackEvent(name: String) {
    trackEventWithParams(name, mapOf())
  }
}
