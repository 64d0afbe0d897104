/*
 * Declares a fixed set of five glasses items. Each has a numeric id, a string key, a title string
 * resource and an image list, and all share one kind. The nested Serializer turns an item into its
 * bare id number and back again, looking the id up through fromId. Stored JSON therefore holds
 * only ids and depends on each constant keeping its id. Unknown ids read back as null instead of
 * failing.
 */
package com.mivelio.data.core

import accessories.GlassesImage
import accessories.GlassesItem
import androidx.annotation.StringRes
import androidx.datastore.preferences.protobuf.e_2
import com.mivelio.data.R
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import serialization.Serializable
import java.lang.reflect.Type

@Serializable(GlassesEntity.Serializer::class)
internal enum class GlassesEntity(
    override val id: Int,
    val key: String,
    @StringRes val titleRes: Int,
    val images: List<GlassesImage>,
) : GlassesItem {
    GLASSES_1(
        id = 1,
        key = "glasses_1",
        titleRes = R.string.premium_mask_glasses_1_name,
        images = e_2.k(100000, R.drawable.glasses_1_icon)
    ),
    GLASSES_2(
        id = 2,
        key = "glasses_2",
        titleRes = R.string.premium_mask_glasses_2_name,
        images = e_2.k(100000, R.drawable.glasses_2_icon)
    ),
    GLASSES_3(
        id = 3,
        key = "glasses_3",
        titleRes = R.string.premium_mask_glasses_3_name,
        images = e_2.k(100000, R.drawable.glasses_3_icon)
    ),
    GLASSES_4(
        id = 4,
        key = "glasses_4",
        titleRes = R.string.premium_mask_glasses_4_name,
        images = e_2.k(100000, R.drawable.glasses_4_icon)
    ),
    GLASSES_5(
        id = 5,
        key = "glasses_5",
        titleRes = R.string.premium_mask_glasses_5_name,
        images = e_2.k(100000, R.drawable.glasses_5_icon)
    ),
    ;

    /**
     * Set once per constant rather than passed to the constructor, so every entry reports
     * GlassesKind.Default.
     */
    override val kind: GlassesKind = GlassesKind.Default

    companion object GlassesEntityFinder {
        fun fromId(id: Int): GlassesEntity? {
            // Scans the constants in declaration order and returns the first whose id matches, or
            // null when none does; for example, fromId(6) gives null.
            return values().find { it.id == id }
        }
    }

    class Serializer : JsonDeserializer<GlassesEntity>, JsonSerializer<GlassesEntity> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext,
        ): GlassesEntity? {
            // asInt throws for a non-numeric element, whereas a number with no matching constant
            // only yields null.
            val id = json.asInt
            return GlassesEntity.fromId(id)
        }

        override fun serialize(
            src: GlassesEntity,
            typeOfSrc: Type,
            context: JsonSerializationContext,
        ): JsonElement {
            // Only the id is written, so GLASSES_3 becomes 3; the key, title and images come from
            // the constant again on read.
            return JsonPrimitive(src.id)
        }
    }
}
