/*
 * Lists the eleven color key strings in a fixed order, held in one shared object.
 */
package billing2

object ColorKeys {
    val colorKeys = listOf(
        "mood_smile_colors", "fresh_eucalyptus_color",
        "smoothly_rose_color", "sky_blue_color",
        "blueberry_yogurt_color", "electric_blue_color",
        "sexy_fuxy_color", "not_heavy_navy_color",
        "bitter_chocolate_color", "mr_gray_color","rosy_red_color"
    )
}
