/*
 * Sets fixed content-type, app-version, API-version and time-zone headers, plus Accept-Language,
 * on every request; header replaces any existing value with the same name.
 */
package app.network

import app.config.AppInfo
import java.time.ZoneId
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

internal class HeadersInterceptor constructor(
        private val appInfo: AppInfo
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        builder.header("Content-Type", "application/json")
        builder.header("App-Version", "android_${appInfo.version}")
        builder.header("Api-Version", "4")
        builder.header("X-Obimy-Timezone", ZoneId.systemDefault().toString())
        // Language codes are matched by prefix: uk, es and ja keep their two-letter code, and
        // anything else, such as de, falls back to en.
        builder.header("Accept-Language", when (val language = Locale.getDefault().language) {
            "es_419" -> "es-419"
            else -> when {
                language.startsWith("uk") -> "uk"
                language.startsWith("es") -> "es"
                language.startsWith("ja") -> "ja"
                else -> "en"
            }
        })
        return chain.proceed(builder.build())
    }
}
