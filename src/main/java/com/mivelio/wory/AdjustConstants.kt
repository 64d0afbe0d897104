/*
 * Gathers short opaque event tokens for login, registration, sent actions, mood updates, color
 * purchases, added friends and first conversion, plus snake_case keys for extra values such as
 * action type, product, price and currency.
 */
package com.mivelio.wory

object AdjustConstants {
    const val LOGIN = "hdoo2b"
    const val REGISTRATION = "i4ob16"
    const val ACTION_TYPE = "action_type"
    const val ACTION_SENT = "hfe8hy"
    const val MOOD_TYPE = "mood_type"
    const val MOOD_UPDATE = "g79tcx"
    const val COLOR_PURCHASE = "h27pqw"
    const val FRIEND_ADDED = "y02pg7"
    const val FIRST_CONVERSION = "vghw85"
    const val PRODUCT_ID = "product_id"
    const val PURCHASE_PRICE = "purchase_price"
    const val PURCHASE_CURRENCY = "purchase_currency"
}
