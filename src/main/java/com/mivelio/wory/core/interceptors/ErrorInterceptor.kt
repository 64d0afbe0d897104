/*
 * Watches successful JSON responses for a profile or device error and reports it to ErrorListener
 * without changing the response. For status 200 with a JSON content subtype, it copies the whole
 * body, parses it and takes the string under "data". If that string contains "error_profile" or
 * "error_device", ignoring case, ErrorListener.onErrorDeviceReceived is called. The same response
 * is returned in every case.
 */
package com.mivelio.wory.core.interceptors

import android.content.SharedPreferences
import com.mivelio.wory.core.service.ErrorListener
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import timber.log.Timber
import java.nio.charset.Charset
import java.util.Locale

class ErrorInterceptor(private val preferences: SharedPreferences) :
    Interceptor, KoinComponent {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 200)
            response.body?.let { body ->
                if (body.contentType()?.subtype?.lowercase(Locale.ENGLISH) == "json") {
                    var responseBody: String
                    try {
                        val source = body.source()
                        // Pulls the entire body into the source buffer so the copy below sees all
                        // of it.
                        source.request(Long.MAX_VALUE)
                        val buffer = source.buffer
                        val charset: Charset =
                            body.contentType()!!.charset(Charset.forName("UTF-8")) ?: Charset.defaultCharset()
                        // Reads a clone, so the original buffer keeps its bytes and the caller can
                        // still consume the body.
                        responseBody = buffer.clone().readString(charset)
                        val jObject = JsonParser().parse(responseBody)
                        // For example, {"data":"Error_Device"} yields "Error_Device", which
                        // matches below. A body without "data" gives an empty string.
                        responseBody =
                            if (jObject is JsonObject && jObject.has("data")) jObject.get("data").asString
                            else ""
                    } catch (ex: Exception) {
                        // A parse or read failure leaves an empty string, so no error is reported.
                        responseBody = ""
                        Timber.e("Error: ${ex.message}")
                    }
                    if (responseBody.contains("error_profile", true) ||
                        responseBody.contains("error_device", true)
                    ) {
                        ErrorListener.onErrorDeviceReceived()
                    }
                }
            }
        return response
    }
}
