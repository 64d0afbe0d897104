/*
 * Gson adapter that converts app.vibe.Mood enum values to and from their label strings.
 */
package com.mivelio.data.core

import app.vibe.Mood
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class MoodTypeEntitySerializer : JsonDeserializer<Mood>,
    JsonSerializer<Mood> {
    /**
     * Picks the first entry whose label equals the JSON string; an unknown label falls back to
     * Mood.NONE instead of failing.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Mood =
        Mood.entries.firstOrNull { it.label == json.asString } ?: Mood.NONE

    /**
     * Writes only the label, so deserialize restores the same entry when labels are unique.
     */
    override fun serialize(
        src: Mood,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement =
        JsonPrimitive(src.label)
}
