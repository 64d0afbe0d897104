package com.mivelio.wory.ui.main.home.list.dialog.enum_

import com.mivelio.wory.R

/**
 * @param colorID unique number of color id
 * @param colorValue this is HEX value String.
 * @param colorName this is the string resource of the color name
 * @param colorType this is color order type *NONE* or *PURCHASE* or *SUBSCRIPTION*
 * @param eyeColors field represent emoji eye colors as HEX value String
 * @param purchaseKey key of the purchase for colors of type *PURCHASE*
 */
enum class MoodColors(val colorID: Int,
                      val colorValue: String,
                      val colorName: Int,
                      val colorType: ColorOrderType,
                      val eyeColors: String,
                      val purchaseKey: String? = null) {
    /**
     * Entries are not in colorID order; values() and generatedColors() keep this listed order.
     */
    SUNNY(0, "#FFDD4D", R.string.sunny, ColorOrderType.NONE, "#000105"),
    TENDER_LAVANDER(4, "#706DEA", R.string.tender_lavander, ColorOrderType.NONE, "#000105"),
    MENTHOL_GUM(11, "#C2E8E0", R.string.menthol_gum, ColorOrderType.NONE, "#000105"),
    CHICKY_ROSE(9, "#FFBBD4", R.string.chicky_rose, ColorOrderType.NONE, "#000105"),
    YOUNG_ORANGE(1, "#FF5D24", R.string.young_orange, ColorOrderType.NONE, "#000105"),
    UNISEX_KHAKI(12, "#60735D", R.string.unisex_khaki, ColorOrderType.SUBSCRIPTION, "#000105"),
    /**
     * Each PURCHASE color needs a distinct purchaseKey, because findByPurchaseKey returns the
     * first match.
     */
    FRESH_EUCALYPTUS(13, "#C3FAC8", R.string.fresh_eucalyptus, ColorOrderType.PURCHASE, "#000105", "fresh_eucalyptus_color"),
    CLEAN_WHITE(10, "#F9F5F1", R.string.clean_white, ColorOrderType.NONE, "#000105"),
    JUICY_PEACH(2, "#F2997A", R.string.juicy_peach, ColorOrderType.NONE, "#000105"),
    BASIC_BLACK(7, "#1A1A1A", R.string.basic_black, ColorOrderType.NONE, "#696969"),
    ARDENT_PASSION(6, "#FF0000", R.string.ardent_passion, ColorOrderType.NONE, "#000105"),
    JUICY_GRASS(3, "#30E558", R.string.juicy_grass, ColorOrderType.NONE, "#000105"),
    SMOOTHLY_ROSE(14, "#FFCEC8", R.string.smoothly_rose, ColorOrderType.PURCHASE, "#000105", "smoothly_rose_color"),
    SKY_BLUE(15, "#7AF7FF", R.string.sky_blue, ColorOrderType.PURCHASE, "#000105", "sky_blue_color"),
    BLUE_NIGHT(5, "#0C00FF", R.string.blue_night, ColorOrderType.NONE, "#000105"),
    SUGAR_ABRICOT(16, "#FFDCA6", R.string.sugar_abricot, ColorOrderType.SUBSCRIPTION, "#000105"),
    SWEET_MINT(17, "#34F1AC", R.string.sweet_mint, ColorOrderType.SUBSCRIPTION, "#000105"),
    BLUEBERRY_YOGURT(18, "#FFD2FF", R.string.blueberry_yogurt, ColorOrderType.PURCHASE, "#000105", "blueberry_yogurt_color"),
    ELECTRIC_BLUE(19, "#0058FF", R.string.electric_blue, ColorOrderType.PURCHASE, "#000105", "electric_blue_color"),
    SEXY_FUXY(20, "#FF00E7", R.string.sexy_fuxy, ColorOrderType.PURCHASE, "#000105", "sexy_fuxy_color"),
    NOT_HEAVY_NAVY(21, "#276786", R.string.not_heavy_navy, ColorOrderType.PURCHASE, "#000105", "not_heavy_navy_color"),
    ACID_YELLOW(22, "#E5FF00", R.string.acid_yellow, ColorOrderType.SUBSCRIPTION, "#000105"),
    CLASSY_POMADE(23, "#FF5185", R.string.classy_pomade, ColorOrderType.SUBSCRIPTION, "#000105"),
    MILD_BLUE_WIND(24, "#C4D1FF", R.string.mild_blue_wind, ColorOrderType.SUBSCRIPTION, "#000105"),
    BITTER_CHOCOLATE(25, "#3E1921", R.string.bitter_chocolate, ColorOrderType.PURCHASE, "#000105", "bitter_chocolate_color"),
    MR_GRAY(26, "#D1D1D8", R.string.mr_gray, ColorOrderType.PURCHASE, "#000105", "mr_gray_color"),
    ROSY_RED(27, "#FF4C54", R.string.rosy_red, ColorOrderType.PURCHASE, "#000105", "rosy_red_color"),
    // This is part of free colors
    INSTA(8, "#FFCC00", R.string.isnta , ColorOrderType.NONE, "#000105");

    companion object {

        /**
         * Falls back to SUNNY for a null or unknown id, so from(null) and from(99) both give
         * SUNNY.
         */
        fun from(color: Int?): MoodColors {
            return values().find {
                // colorID must stay unique across entries (currently 0 to 27), since only the
                // first match is returned.
                color != null && it.colorID == color
            } ?: SUNNY
        }
        /**
         * we use this method to find item from local purchase key
         */
        fun findByPurchaseKey(key: String): MoodColors? {
            // Returns null for an unknown key. Non-purchase entries never match because their key
            // is null.
            return values().firstOrNull { it.purchaseKey == key }
        }
        /*
        * all colors except INSTA
        * */
        fun generatedColors(): List<MoodColors> {
            // Leaves 27 of the 28 entries, in declaration order.
            return values().filter { it != INSTA }
        }
    }
}
