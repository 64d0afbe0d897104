/*
 * Defines a fixed catalogue of twenty hairstyles as singleton objects of one sealed class, each
 * with a numeric id, a string key, a name string resource, a list of image layers and a category.
 * Other code reads the key through getKeyParts, which the two-layer styles override to give one
 * suffixed key per layer. The nested Gson adapter, tied to the class by SerializeWith, writes only
 * the id and rebuilds an object by searching a hand-written array of all the objects.
 */
package com.mivelio.data.core

import avatar.AvatarItem
import avatar.Brand
import avatar.ImageLayer
import com.mivelio.wory.R
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import product.ProductId
import serialization.SerializeWith

/**
 * The id is the stored identity and the key is a separate naming scheme: Hair1 has id 1 but key
 * "hair_13". Changing an id alters how saved data maps back to a style, while changing a key does
 * not affect serialization.
 */
@SerializeWith(HairStyleEntity.Serializer::class)
sealed class HairStyleEntity(
    override val id: Int,
    val key: String,
    val nameRes: Int,
    val images: List<ImageLayer>,
    override val category: HairCategory
) : AvatarItem {
    /**
     * Most styles have a single ImageLayer, so they keep the default getKeyParts result of a
     * one-element list.
     */
    object Hair1 : HairStyleEntity(
        id = 1,
        key = "hair_13",
        nameRes = R.string.hairstyle_1,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_13)),
        category = HairCategory.Plain
    )

    object Hair2 : HairStyleEntity(
        id = 2,
        key = "hair_12",
        nameRes = R.string.hairstyle_2,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_12)),
        category = HairCategory.Plain
    )

    /**
     * Tagged styles pair a Brand label with a ProductId. Plain and Special styles carry neither.
     */
    object Hair3 : HairStyleEntity(
        id = 3,
        key = "hair_11",
        nameRes = R.string.hairstyle_3,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_11)),
        category = HairCategory.Tagged(label = Brand.PLUSONETHEPATY, tagRes = ProductId.HAIRSTYLE_3)
    )

    object Hair4 : HairStyleEntity(
        id = 4,
        key = "hair_10",
        nameRes = R.string.hairstyle_4,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_10)),
        category = HairCategory.Tagged(label = Brand.SENSEMACHINE, tagRes = ProductId.HAIRSTYLE_4)
    )

    /**
     * This style has two layers whose first arguments differ in sign, 1000 and -1000, unlike
     * Hair8, whose two layers both use 1000.
     */
    object Hair5 : HairStyleEntity(
        id = 5,
        key = "hair_15",
        nameRes = R.string.hairstyle_5,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_15_1), ImageLayer(-1000, R.drawable.i_hair_15_2)),
        category = HairCategory.Tagged(label = Brand.MOODMONSTER, tagRes = ProductId.HAIRSTYLE_5)
    ) {
        /**
         * Returns one key per image layer, for example "hair_15-1" and "hair_15-2". The unsuffixed
         * key "hair_15" is never returned by this object.
         */
        override fun getKeyParts(): List<String> = listOf("$key-1", "$key-2")
    }

    object Hair6 : HairStyleEntity(
        id = 6,
        key = "hair_4",
        nameRes = R.string.hairstyle_6,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_4)),
        category = HairCategory.Special
    )

    object Hair7 : HairStyleEntity(
        id = 7,
        key = "hair_3",
        nameRes = R.string.hairstyle_7,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_3)),
        category = HairCategory.Plain
    )

    object Hair8 : HairStyleEntity(
        id = 8,
        key = "hair_5",
        nameRes = R.string.hairstyle_8,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_5_1), ImageLayer(1000, R.drawable.i_hair_5_2)),
        category = HairCategory.Special
    ) {
        /**
         * Gives "hair_5-1" and "hair_5-2", matching this style's two layers in count.
         */
        override fun getKeyParts(): List<String> = listOf("$key-1", "$key-2")
    }

    object Hair9 : HairStyleEntity(
        id = 9,
        key = "hair_6",
        nameRes = R.string.hairstyle_9,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_6)),
        category = HairCategory.Special
    )

    object Hair10 : HairStyleEntity(
        id = 10,
        key = "hair_14",
        nameRes = R.string.hairstyle_10,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_14_1), ImageLayer(-1000, R.drawable.i_hair_14_2)),
        category = HairCategory.Special
    ) {
        /**
         * Gives "hair_14-1" and "hair_14-2"; like Hair5, this style pairs a 1000 layer with a
         * -1000 layer.
         */
        override fun getKeyParts(): List<String> = listOf("$key-1", "$key-2")
    }

    /**
     * This is the only style whose layer uses -1 as its first argument instead of ±1000.
     */
    object Hair11 : HairStyleEntity(
        id = 11,
        key = "hair_9",
        nameRes = R.string.hairstyle_11,
        images = listOf(ImageLayer(-1, R.drawable.i_hair_9)),
        category = HairCategory.Plain
    )

    object Hair12 : HairStyleEntity(
        id = 12,
        key = "hair_8",
        nameRes = R.string.hairstyle_12,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_8)),
        category = HairCategory.Plain
    )

    object Hair13 : HairStyleEntity(
        id = 13,
        key = "hair_2",
        nameRes = R.string.hairstyle_13,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_2)),
        category = HairCategory.Tagged(label = Brand.SIAMESEVIBES, tagRes = ProductId.HAIRSTYLE_13)
    )

    object Hair14 : HairStyleEntity(
        id = 14,
        key = "hair_16",
        nameRes = R.string.hairstyle_14,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_16)),
        category = HairCategory.Tagged(label = Brand.BANGERFIVE, tagRes = ProductId.HAIRSTYLE_14)
    )

    object Hair15 : HairStyleEntity(
        id = 15,
        key = "hair_1",
        nameRes = R.string.hairstyle_15,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_1)),
        category = HairCategory.Tagged(label = Brand.OBIS11, tagRes = ProductId.HAIRSTYLE_15)
    )

    object Hair16 : HairStyleEntity(
        id = 16,
        key = "hair_7",
        nameRes = R.string.hairstyle_16,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_7)),
        category = HairCategory.Tagged(label = Brand.STYLEICON, tagRes = ProductId.HAIRSTYLE_16)
    )

    object Hair17 : HairStyleEntity(
        id = 17,
        key = "hair_17",
        nameRes = R.string.hairstyle_17,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_17)),
        category = HairCategory.Plain
    )

    object Hair18 : HairStyleEntity(
        id = 18,
        key = "hair_18",
        nameRes = R.string.hairstyle_18,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_18)),
        category = HairCategory.Plain
    )

    object Hair19 : HairStyleEntity(
        id = 19,
        key = "hair_19",
        nameRes = R.string.hairstyle_19,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_19)),
        category = HairCategory.Plain
    )

    object Hair20 : HairStyleEntity(
        id = 20,
        key = "hair_20",
        nameRes = R.string.hairstyle_20,
        images = listOf(ImageLayer(1000, R.drawable.i_hair_20)),
        category = HairCategory.Plain
    )

    /**
     * The default is a one-element list holding the bare key. Only Hair5, Hair8 and Hair10
     * override it.
     */
    open fun getKeyParts(): List<String> = listOf(key)

    // Stores a hairstyle as its id; unknown ids deserialize to null.
    class Serializer : JsonSerializer<HairStyleEntity>, JsonDeserializer<HairStyleEntity> {
        // Writes the id as a bare JSON number, so Hair7 becomes 7. The key, images and category
        // are not written.
        override fun serialize(
            src: HairStyleEntity,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement = JsonPrimitive(src.id)

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): HairStyleEntity? {
            // asInt fails on an element that is not numeric. Only a number that matches no object
            // reaches the null result.
            val id = json.asInt
            // The array is built on every call and lists the objects by hand. A new style must be
            // added here as well as declared, otherwise its saved id reads back as null.
            val values = arrayOf(
                Hair1, Hair2, Hair3, Hair4, Hair5, Hair6, Hair7, Hair8, Hair9,
                Hair10, Hair11, Hair12, Hair13, Hair14, Hair15, Hair16, Hair17,
                Hair18, Hair19, Hair20
            )
            // find returns the first object whose id matches. If two objects ever shared an id,
            // the one earlier in the array would win; for example, 21 finds nothing and returns
            // null.
            return values.find { it.id == id }
        }
    }
}
