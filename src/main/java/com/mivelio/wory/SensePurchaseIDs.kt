/*
 * Product IDs for two sense packs. The warm pack's ID string ends in angry, not warm.
 */
package com.mivelio.wory

object SensePurchaseIDs {
    const val PURCHASE_SENSE_WARM_PACK = "purchase_sense_pack_angry"
    const val PURCHASE_SENSE_PASSION_PACK = "purchase_sense_pack_passion"
}
