package com.mivelio.wory.ui.main.home.list.dialog.enum_

/**
 * Only PURCHASE entries in MoodColors carry a purchaseKey; others leave it null.
 */
enum class ColorOrderType {
    /**
     * default state
     */
    NONE,
    /*
    * color that has to be purchased
    * this state connects the purchase with specific color through its purchase key
    * */
    PURCHASE,
    /*
    * color that belongs to the subscription
    * */
    SUBSCRIPTION,
}
