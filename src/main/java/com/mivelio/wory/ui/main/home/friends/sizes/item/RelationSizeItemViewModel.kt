/*
 * Turns the sizes stored on a Relations record into RelationSizeType values for display.
 * getSizeType picks a result by a numeric category code. The other methods share one pattern: find
 * the stored size string in the array of the relation's own size system, then read that same index
 * from every array. So the arrays passed in must line up index by index. The class keeps no
 * fields, and each call works only from its arguments.
 */
package com.mivelio.wory.ui.main.home.friends.sizes.item

import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.AdditionalSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.BraSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.HatsSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.HeightSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.JeansSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.PantiesSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.PantsSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.RelationSizeType
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.RingsSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.ShirtsSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.ShoesSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.ShortsSize
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.SizeSystem
import com.mivelio.wory.ui.main.home.friends.sizes.additional.enum_.TopSize
import com.mivelio.wory.ui.main.sizes.enums.AllSizesListTypes
import com.mivelio.wory.ui.main.sizes.enums.RingTypes

class RelationSizeItemViewModel: CoroutineViewModel() {

    /**
     * ringType is read only for the RINGS category and additionalInfoId only for ADDITIONAL. An
     * unmatched category code, or missing data for a matched one, returns null.
     */
    fun getSizeType(
        user: Relations,
        sizeType: Int,
        ringType: String?,
        additionalInfoId: String?
    ): RelationSizeType? {
        return when (sizeType) {
            AllSizesListTypes.SIZE_SYSTEM.value -> {
                // Built from the relation's top-level sizeType, not from anything in sizes.
                SizeSystem(user.sizeType)
            }
            AllSizesListTypes.HEIGHT.value -> {
                HeightSize(user.sizes.height)
            }
            AllSizesListTypes.JEANS.value -> {
                // When jeans is null, both arguments are null, but a JeansSize is still returned
                // rather than null.
                JeansSize(user.sizes.jeans?.waist, user.sizes.jeans?.length)
            }
            AllSizesListTypes.RINGS.value -> {
                // ringType is compared with RingTypes values. A null or unknown ringType gives
                // null.
                when (ringType) {
                    RingTypes.RIGHT_THUMB.value -> {
                        // Every finger branch returns null if the relation has no ring data at
                        // all, or if that finger's size is unset.
                        val size = user.sizes.rings
                        if (size?.rightThumb != null)
                            RingsSize(user.sizes.rings!!.rightThumb!!)
                        else null
                    }
                    RingTypes.RIGHT_INDEX.value -> {
                        val size = user.sizes.rings
                        if (size?.rightIndex != null)
                            RingsSize(user.sizes.rings!!.rightIndex!!)
                        else null
                    }
                    RingTypes.RIGHT_MIDDLE.value -> {
                        val size = user.sizes.rings
                        if (size?.rightMiddle != null)
                            RingsSize(user.sizes.rings!!.rightMiddle!!)
                        else null
                    }
                    RingTypes.RIGHT_RING.value -> {
                        val size = user.sizes.rings
                        if (size?.rightRing != null)
                            RingsSize(user.sizes.rings!!.rightRing!!)
                        else null
                    }
                    RingTypes.RIGHT_PINKY.value -> {
                        val size = user.sizes.rings
                        if (size?.rightPinky != null)
                            RingsSize(user.sizes.rings!!.rightPinky!!)
                        else null
                    }
                    RingTypes.LEFT_THUMB.value -> {
                        val size = user.sizes.rings
                        if (size?.leftThumb != null)
                            RingsSize(user.sizes.rings!!.leftThumb!!)
                        else null
                    }
                    RingTypes.LEFT_INDEX.value -> {
                        val size = user.sizes.rings
                        if (size?.leftIndex != null)
                            RingsSize(user.sizes.rings!!.leftIndex!!)
                        else null
                    }
                    RingTypes.LEFT_MIDDLE.value -> {
                        val size = user.sizes.rings
                        if (size?.leftMiddle != null)
                            RingsSize(user.sizes.rings!!.leftMiddle!!)
                        else null
                    }
                    RingTypes.LEFT_RING.value -> {
                        val size = user.sizes.rings
                        if (size?.leftRing != null)
                             RingsSize(user.sizes.rings!!.leftRing!!)
                        else null
                    }
                    RingTypes.LEFT_PINKY.value -> {
                        val size = user.sizes.rings
                        if (size?.leftPinky != null)
                            RingsSize(user.sizes.rings!!.leftPinky!!)
                        else null
                    }
                    else -> null
                }
            }
            AllSizesListTypes.ADDITIONAL.value -> {
                // A null additional list gives null. A non-null list continues to the id lookup.
                val size = user.sizes.additional
                if (size != null) {
                    // The first item whose id equals additionalInfoId is taken. If nothing
                    // matches, including on an empty list, indexing [0] throws
                    // IndexOutOfBoundsException instead of returning null.
                    val additionalItem = size.filter { it.id == additionalInfoId }[0]
                    AdditionalSize(additionalItem.brand, additionalItem.note)
                } else null
            }
            else -> {
                // Any category code not listed above yields null.
                null
            }
        }
    }

    /**
     * The six arrays are parallel tables, one per bra size system. Entry i in each array is the
     * same size expressed in that system.
     */
    fun getBraSizeType(
        user: Relations,
        usaBraSizes: Array<String>,
        ukBraSizes: Array<String>,
        frBraSizes: Array<String>,
        intBraSizes: Array<String>,
        auBraSizes: Array<String>,
        itBraSizes: Array<String>
    ): RelationSizeType {
        // The system comes from the bra entry's own sizeType in uppercase codes, not from the
        // relation's lowercase sizeType. For example, with "UK" and a value equal to
        // ukBraSizes[3], the index is 3. A missing bra, an unknown code, or a value not found (-1)
        // all end up as index 0.
        val index = when (user.sizes.bra?.sizeType) {
            "US" -> {
                usaBraSizes.indexOf(user.sizes.bra?.value)
            }
            "UK" -> {
                ukBraSizes.indexOf(user.sizes.bra?.value)
            }
            "FR" -> {
                frBraSizes.indexOf(user.sizes.bra?.value)
            }
            "INT" -> {
                intBraSizes.indexOf(user.sizes.bra?.value)
            }
            "AU" -> {
                auBraSizes.indexOf(user.sizes.bra?.value)
            }
            "IT" -> {
                itBraSizes.indexOf(user.sizes.bra?.value)
            }
            else -> {
                0
            }
        }.coerceAtLeast(0)

        // The single index is applied to all six arrays. Any array shorter than index + 1 throws.
        return BraSize(
            usaBraSizes[index],
            ukBraSizes[index],
            frBraSizes[index],
            intBraSizes[index],
            auBraSizes[index],
            itBraSizes[index])
    }

    /**
     * Only a relation sizeType of exactly "jp" searches jpSizes. Every other value, including
     * null, searches euUsUkSizes.
     */
    fun getPantiesSizes(
        user: Relations,
        euUsUkSizes: Array<String>,
        jpSizes: Array<String>
    ): RelationSizeType {
        val index = if (user.sizeType == "jp") {
            jpSizes.indexOf(user.sizes.panties)
        } else euUsUkSizes.indexOf(user.sizes.panties)

        // A value not found (-1) is raised to 0, so the first entry of each array is shown.
        return PantiesSize(euUsUkSizes[index.coerceAtLeast(0)], jpSizes[index.coerceAtLeast(0)])
    }

    /**
     * Follows the same two-array pattern as panties, keyed on "jp".
     */
    fun getShortsSizes(
        userModel: Relations,
        otherSizes: Array<String>,
        jpSizes: Array<String>
    ): RelationSizeType {
        val index = if (userModel.sizeType == "jp") {
            jpSizes.indexOf(userModel.sizes.shorts)
        } else otherSizes.indexOf(userModel.sizes.shorts)

        // Both arrays are read at the same index, so they must be at least as long as the found
        // position.
        return ShortsSize(otherSizes[index.coerceAtLeast(0)], jpSizes[index.coerceAtLeast(0)])
    }

    fun getShirtsSizes(
        userModel: Relations,
        euSizes: Array<String>,
        otherSizes: Array<String>
    ): RelationSizeType {
        // Here the selector is "eu" rather than "jp". Any other sizeType searches otherSizes.
        val index = if (userModel.sizeType == "eu") {
            euSizes.indexOf(userModel.sizes.shirts)
        } else otherSizes.indexOf(userModel.sizes.shirts)

        return ShirtsSize(euSizes[index.coerceAtLeast(0)], otherSizes[index.coerceAtLeast(0)])
    }

    /**
     * usaWSizes is never searched. It is only read at the index found in one of the other arrays.
     */
    fun getShoesSizes(
        userModel: Relations,
        euSizes: Array<String>,
        jpSizes: Array<String>,
        ukSizes: Array<String>,
        usaSizes: Array<String>,
        usaWSizes: Array<String>
    ): RelationSizeType {
        // "eu", "jp" and "uk" choose their own arrays. Any other sizeType, null included, searches
        // usaSizes.
        val index = when (userModel.sizeType) {
            "eu" -> {
                euSizes.indexOf(userModel.sizes.shoes)
            }
            "jp" -> {
                jpSizes.indexOf(userModel.sizes.shoes)
            }
            "uk" -> {
                ukSizes.indexOf(userModel.sizes.shoes)
            }
            else -> usaSizes.indexOf(userModel.sizes.shoes)
        }.coerceAtLeast(0)
        // Unlike the other methods, each array is clamped to its last element when the index runs
        // past it. For example, index 40 found in a 45-entry euSizes gives jpSizes.last() if
        // jpSizes has 30 entries. An empty array would throw on last(). Gender is passed through
        // unchanged.
        return ShoesSize(
            if (index < usaSizes.size) usaSizes[index] else usaSizes.last(),
            if (index < ukSizes.size)  ukSizes[index] else ukSizes.last(),
            if (index < euSizes.size)  euSizes[index] else euSizes.last(),
            if (index < jpSizes.size)  jpSizes[index] else jpSizes.last(),
            if (index < usaWSizes.size)  usaWSizes[index] else usaWSizes.last(),
            userModel.gender)
    }

    /**
     * The parameter order is jpSizes then otherSizes. HatsSize receives them in the reverse order.
     */
    fun getHatsSizes(
        userModel: Relations,
        jpSizes: Array<String>,
        otherSizes: Array<String>
    ): RelationSizeType {
        val index = if (userModel.sizeType == "jp") {
            jpSizes.indexOf(userModel.sizes.hats)
        } else otherSizes.indexOf(userModel.sizes.hats)

        // A not-found hats value falls back to index 0 in both arrays.
        return HatsSize(otherSizes[index.coerceAtLeast(0)], jpSizes[index.coerceAtLeast(0)])
    }

    fun getTopSizes(
        userModel: Relations,
        otherSizes: Array<String>,
        jpSizes: Array<String>
    ): RelationSizeType {
        // Top sizes use the same "jp"-versus-other selection as shorts and pants.
        val index = if (userModel.sizeType == "jp") {
            jpSizes.indexOf(userModel.sizes.top)
        } else otherSizes.indexOf(userModel.sizes.top)

        // An index found in one array must also exist in the other, or the read throws.
        return TopSize(otherSizes[index.coerceAtLeast(0)], jpSizes[index.coerceAtLeast(0)])
    }

    fun getPantsSizes(
        userModel: Relations,
        otherSizes: Array<String>,
        jpSizes: Array<String>
    ): RelationSizeType {
        // The pants lookup follows the same rule: jpSizes only for "jp", otherSizes for everything
        // else.
        val index = if (userModel.sizeType == "jp") {
            jpSizes.indexOf(userModel.sizes.pants)
        } else otherSizes.indexOf(userModel.sizes.pants)

        // A -1 index is raised to 0, so an unknown pants value shows the first entries.
        return PantsSize(otherSizes[index.coerceAtLeast(0)], jpSizes[index.coerceAtLeast(0)])
    }

}
