/*
 * Describes the ways a sense can be made available (free, by subscription, or through an
 * achievement that carries an id and a product) and converts each one to and from a flat JSON
 * object keyed by "type". Through @JsonAdapter, Gson uses the nested Deserializer for both reading
 * and writing. serialize writes "type", plus "id" and "product" only for Achievement, and
 * deserialize reads those same keys back.
 */
package com.mivelio.domain.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter

import java.lang.reflect.Type

@JsonAdapter(SenseAvailability.Deserializer::class)
sealed interface SenseAvailability {
    object Free : SenseAvailability
    object Subscription : SenseAvailability
    data class Achievement(val id: String, val product: String) : SenseAvailability {
        override fun toString(): String {
            return "Achievement(id=$id, product=$product)"
        }
    }

    class Deserializer : JsonDeserializer<SenseAvailability>, JsonSerializer<SenseAvailability> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): SenseAvailability {
            // Decoding into a plain Map lets the "type" tag be checked before a subtype is chosen.
            val map: Map<String, Any> =
                context.deserialize(
                    json,
                    Map::class.java
                )
            // A missing or non-string "type", "id" or "product" fails the cast and throws, and an
            // unknown tag throws IllegalStateException through error(). For example,
            // {"type":"Achievement","id":"a1","product":"p"} becomes Achievement("a1", "p").
            return when (val type = map["type"] as String) {
                "Free" -> Free
                "Subscription" -> Subscription
                "Achievement" -> Achievement(map["id"] as String, map["product"] as String)
                else -> error("unsupported type to deserialize $type")
            }
        }

        override fun serialize(
            src: SenseAvailability,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            // This when is exhaustive over the sealed interface, so adding a subtype will not
            // compile until a branch is added here.
            val map: Map<String, String> = when (src) {
                is Free -> mapOf("type" to "Free")
                is Subscription -> mapOf("type" to "Subscription")
                is Achievement -> mapOf(
                    "type" to "Achievement",
                    "id" to src.id,
                    "product" to src.product
                )
            }
            return context.serialize(map)
        }

    }
}
