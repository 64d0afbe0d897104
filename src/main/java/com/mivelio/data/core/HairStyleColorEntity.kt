/*
 * Lists fifteen hair colors, each pairing an id with two 32-bit color values stored as Long, every
 * one of them with 0xFF in its top byte. Gson reads a color from a JSON number that may be either
 * the id or the Int form of one of its two colors. It always writes the color back as the id
 * alone.
 */
package com.mivelio.data.core

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.JsonAdapter as Serializable
import java.lang.reflect.Type

/**
 * Serializable is Gson's JsonAdapter under an import alias, so Gson routes this enum through the
 * nested Serializer.
 */
@Serializable(HairStyleColorEntity.Serializer::class)
internal enum class HairStyleColorEntity(
    val id: Int,
    val primaryColor: Long,
    val secondaryColor: Long,
) {
    COLOR_1(
        id = 1,
        primaryColor = 0xFF1A1A1AL,
        secondaryColor = 0xFF242323L,
    ),
    COLOR_2(
        id = 2,
        primaryColor = 0xFF3E1921L,
        secondaryColor = 0xFF2D0A12L,
    ),
    COLOR_3(
        id = 3,
        primaryColor = 0xFFD1D1D8L,
        secondaryColor = 0xFFC3C3D3L,
    ),
    COLOR_4(
        id = 4,
        primaryColor = 0xFFF9F5F1L,
        secondaryColor = 0xFFEEEAE5L,
    ),
    COLOR_5(
        id = 5,
        primaryColor = 0xFFFF4C54L,
        secondaryColor = 0xFFFF6970L,
    ),
    COLOR_6(
        id = 6,
        primaryColor = 0xFFFF5185L,
        secondaryColor = 0xFFFF749DL,
    ),
    COLOR_7(
        id = 7,
        primaryColor = 0xFFFF5D24L,
        secondaryColor = 0xFFE84B14L,
    ),
    COLOR_8(
        id = 8,
        primaryColor = 0xFFFFBBD4L,
        secondaryColor = 0xFFFFA5C6L,
    ),
    COLOR_9(
        id = 9,
        primaryColor = 0xFFE5FF00L,
        secondaryColor = 0xFFECF100L
    ),
    COLOR_10(
        id = 10,
        primaryColor = 0xFF008F00L,
        secondaryColor = 0xFF117B11L
    ),
    COLOR_11(
        id = 11,
        primaryColor = 0xFF30E558L,
        secondaryColor = 0xFF4BF671L
    ),
    COLOR_12(
        id = 12,
        primaryColor = 0xFFC3FAC8L,
        secondaryColor = 0xFF99EEA0L
    ),
    COLOR_13(
        id = 13,
        primaryColor = 0xFF1A0096L,
        secondaryColor = 0xFF351AB8L
    ),
    COLOR_14(
        id = 14,
        primaryColor = 0xFF0058FFL,
        secondaryColor = 0xFF001AFFL
    ),
    COLOR_15(
        id = 15,
        primaryColor = 0xFF8A6800L,
        secondaryColor = 0xFF705401L,
    ),
    ;

    class Serializer : JsonDeserializer<HairStyleColorEntity>, JsonSerializer<HairStyleColorEntity> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext,
        ): HairStyleColorEntity? {
            val id = json.asInt
            // Matches the id or the low 32 bits of either color
            return values().find {
                // Every color has 0xFF in its top byte, so toInt() is always negative and can
                // never collide with the ids 1 to 15. For example, 0xFF1A1A1AL.toInt() is
                // -15066598, so that JSON value resolves to COLOR_1. The first match in
                // declaration order wins, and no match gives null.
                it.id == id || it.primaryColor.toInt() == id || it.secondaryColor.toInt() == id
            }
        }

        override fun serialize(
            src: HairStyleColorEntity,
            typeOfSrc: Type,
            context: JsonSerializationContext,
        ): JsonElement {
            // Always writes the id, so a value read through a color comes back out as the id; for
            // example, -15066598 goes in and 1 comes out.
            return JsonPrimitive(src.id)
        }
    }
}
