/*
 * A fixed set of sense pack tabs, each with an id, a hex color and a name string resource. Paid
 * packs also carry a store purchase key and a backend key. getPrice looks up the store product for
 * a pack's purchase key and returns its formatted one-time price.
 */
package com.mivelio.wory.ui.main.home.sens.senses.model

import com.mivelio.wory.R
import com.mivelio.wory.core.service.LastPurchasedItemsService

enum class SensePack(
    @get:JvmName("getID")
    val id: Int,
    val color: String,
    val senseName: Int,
    val packPurchaseKey: String = "",
    private val backendKey: String = "",
) {
    /**
     * CUSTOM and WARM keep the default empty purchase and backend keys.
     */
    CUSTOM(0, "#f94b22", R.string.tab_name_custom),
    WARM(1, "#f94b22", R.string.tab_name_warm),
    PLAYFUL(
        2,
        "#f4cec8",
        R.string.tab_name_playfull,
        "purchase_sense_pack_angry",
        "playful"
    ),
    PASSION(
        3,
        "#a1a1ff",
        R.string.tab_name_passion,
        "purchase_sense_pack_passion",
        "passion"
    );

    companion object {

        /**
         * Declared inside the companion, so callers must import it. For PASSION it finds the
         * product with id "purchase_sense_pack_passion". It returns "" for other packs, when no
         * product matches, or when the product has no one-time offer.
         */
        fun SensePack.getPrice(): String {
            var price = ""
            // Paid packs are picked by numeric id, not by entry, so a new paid pack needs its id
            // added here.
            if (this.id == 2 || this.id == 3) {
                LastPurchasedItemsService.availableGoods
                    .find { it.productId == this.packPurchaseKey }
                    ?.let { product ->
                        price =
                            product.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                    }
            }
            return price
        }

    }

}
