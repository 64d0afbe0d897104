/*
 * Pairs each statistics profile theme with a background drawable and a text color resource ID.
 */
package com.mivelio.wory.core.model

import com.mivelio.wory.R

enum class StatisticsProfileItemThemeType(
    val backgroundDrawableResId: Int,
    val textColorResId: Int
) {
    /**
     * ME alone uses the primary text color, while both partner themes share the black button text
     * color.
     */
    ME(
        backgroundDrawableResId = R.drawable.item_statistics_profile_yellow_background,
        textColorResId = R.color.primaryTextColor
    ),
    FIRST_PARTNER_PROFILE(
        backgroundDrawableResId = R.drawable.item_statistics_profile_blue_background,
        textColorResId = R.color.blackButtonTextColor
    ),
    SECOND_PARTNER_PROFILE(
        backgroundDrawableResId = R.drawable.item_statistics_profile_pink_background,
        textColorResId = R.color.blackButtonTextColor
    )
}
