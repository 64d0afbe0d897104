/*
 * Treats every HTTP 200 body as a JSON envelope with status and data. Status 0 or malformed JSON
 * becomes an ApiException. Otherwise the response passes on. Because the body is read fully into a
 * string, the original stream is used up, so the response is rebuilt from that string with an
 * explicit charset.
 */
package app.network

import com.mivelio.data.api.ApiException
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer
import timber.log.Timber

/**
 * Interceptor that checks whether a 200 response carries an error status. When it does, it
 * throws an exception with the parsed error message.
 * Otherwise returns the response with its body rebuilt from the read content.
 */
internal class ApiErrorInterceptor : Interceptor {
    class ApiEnvelopeType : TypeToken<ApiEnvelope>()
    class ApiEnvelope {
        @SerializedName("status")
        var status = 0
            private set

        @SerializedName("data")
        var data: Any? = null
            private set
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val responseBody = response.body
        val mediaType = responseBody?.contentType()
        val content = responseBody?.string()
        // Non-200 responses skip the envelope check and go straight to the body rebuild.
        if (response.code == 200) {
            try {
                val envelope: ApiEnvelope? = if (content != null) {
                    val type = ApiEnvelopeType().type
                    try {
                        Gson().fromJson<ApiEnvelope>(content, type)
                    } catch (ex: JsonSyntaxException) {
                        Timber.e(ex, "failed $type to parse: $content")
                        // Rethrown after logging so the outer catch turns it into an ApiException
                        // carrying the parser's message.
                        throw ex
                    }
                } else {
                    null
                }
                // Only status 0 counts as an error. The exception message is data's toString, or
                // empty when data is null.
                if (envelope != null && envelope.status == 0) {
                    throw ApiException(request.url.toString(), envelope.data?.toString().orEmpty())
                }
            } catch (e: JsonSyntaxException) {
                throw ApiException(request.url.toString(), e.localizedMessage ?: e.message ?: "")
            }
        }

        val originalResponse = response.newBuilder()
        val body = content.orEmpty()
        val contentType = mediaType
        // A body typed application/json with no charset is relabelled application/json;
        // charset=utf-8 and encoded as UTF-8. If the type names a charset, the type is kept and
        // that charset is used.
        var charset: Charset = Charsets.UTF_8
        var newMedia = contentType
        if (contentType != null) {
            val parsed = contentType.charset()
            if (parsed == null) {
                // insert the charset explicitly
                newMedia = "$contentType; charset=utf-8".toMediaType()
            }
            else {
                charset = parsed
            }
        }

        val buffer = Buffer()
        buffer.writeString(body, charset)
        originalResponse.body(buffer.asResponseBody(newMedia, buffer.size))
        return originalResponse.build()
    }
}
