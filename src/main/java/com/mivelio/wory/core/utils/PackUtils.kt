/*
 * Builds the ordered list of sense packs for the pack screen, in a default variant and a
 * Eurovision variant. Each public builder reads the subscription state once and turns the server's
 * custom senses into pack 0 through generateCustomSensesList. It then appends four hard-coded
 * packs with ids 1 to 4, fixed colours and fixed animation file names. With a null user both
 * builders return an empty list. getPackNameByID maps a pack id to a short text label.
 */
package com.mivelio.wory.core.utils

import com.android.billingclient.api.ProductDetails
import com.mivelio.wory.R
import com.mivelio.wory.core.model.BelvaNiaPackContent
import com.mivelio.wory.core.model.BelvaNiaResponseModel
import com.mivelio.wory.core.model.CustomSenses
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.LastPurchasedItemsService
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense
import com.mivelio.wory.ui.main.home.sens.senses.model.SensePackContent

/**
 * Has no fields, so one instance can be reused and every call builds fresh lists.
 */
class PackUtils {

    /**
     * Returns packs whose ids 0 to 4 match their list positions. Only the custom pack takes a
     * store price; every other pack gets an empty price string.
     */
    fun generateDefaultPacks(
        goods: List<ProductDetails>,
        user: UserModel?,
        senses: List<BelvaNiaResponseModel>
    ): List<SensePackContent> {

        // Read once so every pack in one result shows the same availability, even if the
        // subscription state changes during the build.
        val isSubscriptionEnabled = LastPurchasedItemsService.isSubscriptionEnabled()

        // Create MutableList to store all packs
        val packsList = mutableListOf<SensePackContent>()
        // Shared by the custom pack and the first pack, so both use the same colour.
        val currentPackHexColor = "#f94b22"

        // A null user gives an empty list, and goods and senses are then ignored.
        if (user != null) {
            // find returns the first product with this id, or null if the store list does not
            // contain it.
            val angryPackSkuDetails =
                goods.find { it.productId == "purchase_sense_pack_angry" }
            // Falls back to an empty string when the product is missing or has no one-time
            // purchase offer, for example a subscription-only product.
            val angryPackPrice =
                angryPackSkuDetails?.oneTimePurchaseOfferDetails?.formattedPrice ?: ""

            //custom senses list
            val belvaNiaList = generateCustomSensesList(senses, isSubscriptionEnabled)

            //create pack with custom senses
            packsList.add(
                index = 0,
                element = BelvaNiaPackContent(
                    isPackAvailable = isSubscriptionEnabled,
                    id = 0,
                    packColor = currentPackHexColor,
                    name = R.string.tab_name_custom,
                    price = angryPackPrice,
                    senses = belvaNiaList
                )
            )

            //first angry pack
            packsList.add(
                index = 1,
                element = SensePackContent(
                    id = 1,
                    packColor = currentPackHexColor,
                    name = R.string.first_pack_name,
                    price = "",
                    senses = listOf(
                        Sense(1, true, "yellow_pinch_sad.json", Senses.HUG),
                        Sense(2, true, "yellow_pinch_sad.json", Senses.KISS),
                        Sense(3, true, "yellow_pinch_sad.json", Senses.CARESS),
                        Sense(4, true, "yellow_pinch_sad.json", Senses.TOUCH),
                        Sense(5, true, "yellow_pinch_sad.json", Senses.HOLDING_HANDS)
                    ),
                )
            )

            //second angry pack
            val packColor = "#f4cec8"
            // add(index, …) throws IndexOutOfBoundsException if the index is greater than the
            // current size. The packs must be added in order 0 to 4, so each index equals the list
            // size at that moment.
            packsList.add(
                index = 2,
                element = SensePackContent(
                    id = 2,
                    packColor = packColor,
                    name = R.string.second_pack_name,
                    price = "",
                    senses = listOf(
                        Sense(6, true, "purchase_bite.json", Senses.MASSAGE),
                        Sense(7, true, "purchase_push.json", Senses.LICK),
                        Sense(8, true, "purchase_slap.json", Senses.FRENCH_KISS),
                        Sense(9, true, "purchase_caress.json", Senses.CHEEKS),
                        Sense(10, true, "purchase_tickle.json", Senses.TICKLE)
                    )
                )
            )

            //passion pack
            packsList.add(
                index = 3,
                element = SensePackContent(
                    id = 3,
                    packColor = "#a1a1ff",
                    name = R.string.tab_name_passion,
                    price = "",
                    senses = listOf(
                        Sense(11, true, "purchase_blackeye.json", Senses.SLAP),
                        Sense(12, true, "purchase_f_kiss.json", Senses.PUNCH),
                        Sense(13, true, "purchase_massage.json", Senses.PUSH),
                        Sense(14, true, "purchase_cheeks.json", Senses.BITE)
                    ),
                )
            )

            //fresh pack
            packsList.add(
                index = 4,
                element = BelvaNiaPackContent(
                    isPackAvailable = isSubscriptionEnabled,
                    id = 4,
                    packColor = "#FFBBD4",
                    name = R.string.tab_name_fresh,
                    price = "",
                    senses = listOf(
                        Sense(15, true, "purchase_blackeye.json", Senses.COVER),
                        Sense(16, true, "purchase_f_kiss.json", Senses.FLIRT),
                        Sense(17, true, "purchase_massage.json", Senses.SHIBARI),
                        Sense(18, true, "purchase_cheeks.json", Senses.SLAP_ASS),
                        Sense(19, true, "purchase_cheeks.json", Senses.SPLASH)
                    ),
                )
            )
        }
        // toList hands back a separate read-only list, so callers cannot change the builder's
        // working list.
        return packsList.toList()
    }

    /**
     * Same layout as generateDefaultPacks, with two differences in the senses: slot 4 of pack 1 is
     * BRIVIDI and slot 7 of pack 2 is KALUSH. Packs 0, 2 and 4 also take their price from
     * "purchase_sense_pack_angry", and pack 3 from "purchase_sense_pack_passion".
     */
    fun generateEurovisionPacks(
        goods: List<ProductDetails>,
        user: UserModel?,
        senses: List<BelvaNiaResponseModel>
    ): List<SensePackContent> {

        // Read once, so the custom pack and the fresh pack agree on whether they are available.
        val isSubscriptionEnabled = LastPurchasedItemsService.isSubscriptionEnabled()

        // Create MutableList to store all packs
        val packsList = mutableListOf<SensePackContent>()
        val currentPackHexColor = "#f94b22"

        // A null user gives an empty list; no store lookups happen.
        if (user != null) {
            val firstPackSkuDetails =
                goods.find { it.productId == "purchase_sense_pack_angry" }
            val firstPackPrice =
                firstPackSkuDetails?.oneTimePurchaseOfferDetails?.formattedPrice ?: ""

            //custom senses list
            val belvaNiaList = generateCustomSensesList(senses, isSubscriptionEnabled)

            //create pack with custom senses
            packsList.add(
                index = 0,
                element = BelvaNiaPackContent(
                    isPackAvailable = isSubscriptionEnabled,
                    id = 0,
                    packColor = currentPackHexColor,
                    name = R.string.tab_name_custom,
                    price = firstPackPrice,
                    senses = belvaNiaList
                )
            )

            //first angry pack
            packsList.add(
                index = 1,
                element = SensePackContent(
                    id = 1,
                    packColor = currentPackHexColor,
                    name = R.string.first_pack_name,
                    price = "",
                    senses = listOf(
                        Sense(1, true, "yellow_pinch_sad.json", Senses.HUG),
                        Sense(2, true, "yellow_pinch_sad.json", Senses.KISS),
                        Sense(3, true, "yellow_pinch_sad.json", Senses.CARESS),
                        Sense(4, true, "yellow_pinch_sad.json", Senses.BRIVIDI),
                        Sense(5, true, "yellow_pinch_sad.json", Senses.HOLDING_HANDS)
                    ),
                )
            )

            //second kalusha pack
            val packColor = "#f4cec8"
            // Uses the same product id as the custom pack, so this pack shows the same formatted
            // price, or an empty string if that product is absent.
            val kalushPackSkuDetails =
                goods.find { it.productId == "purchase_sense_pack_angry" }
            val kalushPackPrice =
                kalushPackSkuDetails?.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
            packsList.add(
                index = 2,
                element = SensePackContent(
                    id = 2,
                    packColor = packColor,
                    name = R.string.second_pack_name,
                    price = kalushPackPrice,
                    senses = listOf(
                        Sense(6, true, "purchase_bite.json", Senses.MASSAGE),
                        Sense(7, true, "purchase_push.json", Senses.KALUSH),
                        Sense(8, true, "purchase_slap.json", Senses.FRENCH_KISS),
                        Sense(9, true, "purchase_caress.json", Senses.CHEEKS),
                        Sense(10, true, "purchase_tickle.json", Senses.TICKLE)
                    )
                )
            )

            //purchase passion single pack
            val secondPassionPackSkuDetails =
                goods.find { it.productId == "purchase_sense_pack_passion" }
            // An empty string if the passion product is missing or has no one-time offer.
            val passionPackPrice =
                secondPassionPackSkuDetails?.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
            packsList.add(
                index = 3,
                element = SensePackContent(
                    id = 3,
                    packColor = "#a1a1ff",
                    name = R.string.tab_name_passion,
                    price = passionPackPrice,
                    senses = listOf(
                        Sense(11, true, "purchase_blackeye.json", Senses.SLAP),
                        Sense(12, true, "purchase_f_kiss.json", Senses.PUNCH),
                        Sense(13, true, "purchase_massage.json", Senses.PUSH),
                        Sense(14, true, "purchase_cheeks.json", Senses.BITE)
                    ),
                )
            )

            //purchase angry pack package
            val angrySkuDetails =
                goods.find { it.productId == "purchase_sense_pack_angry" }
            val angrySkuDetailsPrice =
                angrySkuDetails?.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
            // The fresh pack's availability follows the subscription flag, while its price still
            // comes from the store product.
            packsList.add(
                index = 4,
                element = BelvaNiaPackContent(
                    isPackAvailable = isSubscriptionEnabled,
                    id = 4,
                    packColor = "#FFBBD4",
                    name = R.string.tab_name_fresh,
                    price = angrySkuDetailsPrice,
                    senses = listOf(
                        Sense(15, true, "purchase_blackeye.json", Senses.COVER),
                        Sense(16, true, "purchase_f_kiss.json", Senses.FLIRT),
                        Sense(17, true, "purchase_massage.json", Senses.SHIBARI),
                        Sense(18, true, "purchase_cheeks.json", Senses.SLAP_ASS),
                        Sense(19, true, "purchase_cheeks.json", Senses.SPLASH)
                    ),
                )
            )
        }
        return packsList.toList()
    }

    /**
     * Makes one CustomSenses per server item and keeps the input order, so an empty server list
     * gives an empty custom pack. Each entry's availability flag is the subscription flag, and the
     * fifth argument is always an empty string.
     */
    private fun generateCustomSensesList(
        senses: List<BelvaNiaResponseModel>,
        isSubscriptionEnabled: Boolean
    ): List<CustomSenses> {
        val customSensesList = ArrayList<CustomSenses>()
        for (belvaNia in senses) {
            customSensesList.add(
                CustomSenses(
                    belvaNia.id,
                    belvaNia.message,
                    belvaNia.name,
                    isSubscriptionEnabled,
                    "",
                    Senses.from(belvaNia.sense)
                )
            )
        }
        return customSensesList
    }

    /**
     * Ids 0 to 3 get their own labels. Any other id, including 4, negatives and larger numbers,
     * falls through to "fresh".
     */
    fun getPackNameByID(id: Int): String {
        return when (id) {
            0 -> "custom"
            1 -> "warm"
            2 -> "passionate"
            3 -> "hot"
            else -> "fresh"
        }
    }
}
