/*
 * Lists product IDs for mood colors: one ID for the whole colors pack and one for each single
 * color.
 */
package com.mivelio.wory

object MoodColorsPurchaseIDs {
    /**
     * Only the pack ID has the purchase_ prefix. The single-color IDs are bare names ending in
     * _color, and all of them are used as given.
     */
    const val PURCHASE_MOOD_COLORS_PACK = "purchase_mood_smile_colors"
    const val PURCHASE_ELECTRIC_BLUE_COLOR = "electric_blue_color"
    const val PURCHASE_BITTER_CHOCOLATE_COLOR = "bitter_chocolate_color"
    const val PURCHASE_BLUEBERRY_YOGURT_COLOR = "blueberry_yogurt_color"
    const val PURCHASE_FRESH_EUCALYPTUS_COLOR = "fresh_eucalyptus_color"
    const val PURCHASE_MR_GRAY_COLOR = "mr_gray_color"
    const val PURCHASE_NOT_HEAVY_NAVY_COLOR = "not_heavy_navy_color"
    const val PURCHASE_ROSY_RED_COLOR = "rosy_red_color"
    const val PURCHASE_SEXY_FUXY_COLOR = "sexy_fuxy_color"
    const val PURCHASE_SKY_BLUE_COLOR = "sky_blue_color"
    const val PURCHASE_SMOOTHLY_ROSE_COLOR = "smoothly_rose_color"
}
