/*
 * Maps a JSON string to Free or Subscription by substring, and hands anything else to the context
 * as Inapp.
 */
package com.mivelio.domain.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

internal class AvailabilityDeserializer : JsonDeserializer<Availability> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Availability {
        // Because this is a substring match, "free_trial" gives Free. Free is tested first, so it
        // wins when a string contains both words. A string that matches neither also falls through
        // to Inapp.
        return when {
            json is JsonPrimitive && json.asString.contains("free") -> Availability.Free
            json is JsonPrimitive && json.asString.contains("subscription") -> Availability.Subscription
            else -> (context.deserialize(json, Availability.Inapp::class.java))
        }
    }
}
