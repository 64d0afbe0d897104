/*
 * Gson adapter that turns a JSON object into one of the two AnimationSource subclasses, choosing
 * the shape by which keys are present.
 */
package com.mivelio.domain.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class AnimationSourceDeserializer : JsonDeserializer<AnimationSource> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AnimationSource {
        // Any non-object JSON makes this cast throw ClassCastException.
        val jsonObject = json as JsonObject

        // Both shapes need cacheKey; if it is absent, get returns null and the call throws.
        val cacheKey = jsonObject.get("cacheKey").asString

        return when {
            // A source key wins, so {"cacheKey":"k","source":"s"} gives SourceOnly; otherwise
            // start, loop and end must all be present.
            jsonObject.has("source") -> AnimationSource.SourceOnly(
                cacheKey = cacheKey,
                source = jsonObject.get("source").asString
            )

            else -> AnimationSource.LoopSource(
                cacheKey = cacheKey,
                start = jsonObject.get("start").asString,
                loop = jsonObject.get("loop").asString,
                end = jsonObject.get("end").asString
            )
        }
    }
}
