package analytics5

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.k0_2
import com.google.gson.Gson
import timber.log.Timber

class LogAnalyticsClient(context: Context) : AnalyticsClient {

  private val store = k0_2(
    context,
    LogAnalyticsClient::class.java.name,
  )

  override fun trackEvent(name: String, params: Map<String, Any>): AnalyticsClient = also {
    // Stored properties are added to every logged event; on a key clash the stored value wins,
    // because the right side of + overrides.
    Timber.tag("LogAnalyticsClient").d(
      "${name} : ${Gson().toJson(params + store.b)}"
    )
  }

  override fun identify(userId: String): AnalyticsClient = also {
    // The user id is kept as a property, so it appears in later logs.
    setProperty("user_id", userId)
  }

  override fun setProperty(name: String, value: Any?): AnalyticsClient = also {
    if (value == null) {
      // A null value removes the property instead of storing null.
      store.b.remove(name)
    } else {
      store.b[name] = value
    }
    // Persists all properties as JSON under the store's preference key.
    (store.c as SharedPreferences).edit().putString(store.a as String, (store.d as Gson).toJson(store.b)).apply()
  }
}
