/*
 * Adds fixed and preference-based headers to every outgoing request: JSON content type, app
 * version, language, store country and time zone.
 */
package com.mivelio.wory.core.interceptors

import android.content.SharedPreferences
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class HeadersInterceptor(
    private val preferences: SharedPreferences
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder: Request.Builder = chain.request().newBuilder().apply {
            header("Content-Type", "application/json")
            header("App-Version", "android_2.4.1")
            // Stored preferences override the defaults "en", "UKR" and "Europe/Kiev". header()
            // replaces any header of the same name already on the request.
            header("Accept-Language", preferences.getString("language", "en") ?: "en")
            header("X-Obimy-App-Store-Country", preferences.getString("country", "UKR") ?: "")
            header("X-Obimy-Timezone", preferences.getString("time_zone", "Europe/Kiev") ?: "")
        }

        return chain.proceed(requestBuilder.build())
    }
}
