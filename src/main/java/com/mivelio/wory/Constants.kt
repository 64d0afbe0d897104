/*
 * Thin top-level wrappers that forward an event name, optional JSON event properties or user
 * properties straight to the default Amplitude client instance.
 */
package com.mivelio.wory

import com.amplitude.api.Amplitude
import org.json.JSONObject

fun logEvent(key: String) {
    Amplitude.getInstance().logEvent(key)
}

fun logEvent(key: String, value: JSONObject?) {
    Amplitude.getInstance().logEvent(key, value)
}

fun logProperty(value: JSONObject?) {
    Amplitude.getInstance().setUserProperties(value)
}
