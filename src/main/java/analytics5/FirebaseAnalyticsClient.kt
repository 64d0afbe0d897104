/*
 * Forwards events, the user id and user properties to the Firebase Analytics instance for the
 * given context.
 */
package analytics5

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsClient(context: Context) : AnalyticsClient {

  private val firebase = FirebaseAnalytics.getInstance(context)

  override fun trackEvent(
    name: String,
    params: Map<String, Any>
  ): AnalyticsClient = also {
    // bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold.
    firebase.logEvent(name, bundleOf(*params.toList().toTypedArray()))
  }

  override fun identify(userId: String): AnalyticsClient = also {
    firebase.setUserId(userId)
  }

  override fun setProperty(name: String, value: Any?): AnalyticsClient = also {
    // "last mood" becomes "last_mood", and a null value is passed on as null.
    firebase.setUserProperty(name.replace(" ", "_"), value?.toString())
  }
}
