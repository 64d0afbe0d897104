/*
 * Binds each sad-mood drawable to the colorID of its same-named MoodColors constant, and its
 * twelve constants keep the order used by HappyMoodIcons and OkMoodIcons.
 */
package com.mivelio.wory.ui.main.home.list.dialog.enum_

import com.mivelio.wory.R
import com.mivelio.wory.ui.main.home.list.dialog.interface_.MoodIcons

/**
 * color stores an R.drawable ID, not a color int, and id comes from MoodColors, so BLACK pairs
 * sad_mood_color_black with MoodColors.BLACK.colorID.
 */
enum class SadMoodIcons(val color: Int, val id: Int) : MoodIcons {
    YELLOW(R.drawable.sad_mood_color_yellow, MoodColors.YELLOW.colorID),
    RED(R.drawable.sad_mood_color_red, MoodColors.RED.colorID),
    PINK(R.drawable.sad_mood_color_pink, MoodColors.PINK.colorID),
    GREEN(R.drawable.sad_mood_color_green, MoodColors.GREEN.colorID),
    PURPLE(R.drawable.sad_mood_color_purple, MoodColors.PURPLE.colorID),
    BLUE(R.drawable.sad_mood_color_blue, MoodColors.BLUE.colorID),
    PINK_WHITE(R.drawable.sad_mood_color_pink_white, MoodColors.PINK_WHITE.colorID),
    ELECTRIC(R.drawable.sad_mood_color_electric, MoodColors.ELECTRIC.colorID),
    GRADIENT(R.drawable.sad_mood_color_gradient, MoodColors.GRADIENT.colorID),
    DEEP_RED(R.drawable.sad_mood_color_deep_red, MoodColors.DEEP_RED.colorID),
    STEEL(R.drawable.sad_mood_color_steel, MoodColors.STEEL.colorID),
    /**
     * BLACK ends the list, as it does in the other two mood enums.
     */
    BLACK(R.drawable.sad_mood_color_black, MoodColors.BLACK.colorID)
}
