/*
 * Fixed palette of 28 mood colours, each with a moodId, hex strings for fill, shadow, accent and
 * text, a name string, an access tier, a cloud drawable and an optional colour resource name.
 * moodId covers 0 to 27 with no gaps or repeats, but declaration order differs, so ordinal matches
 * moodId only for SUNNY and cannot stand in for it. There are 12 tier 1, 10 tier 2 and 6 tier 3
 * entries, and exactly the tier 2 ones carry a non-null colorResName.
 */
package app.vibe

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mivelio.wory.R

@Suppress("unused")
enum class MoodColor(
    val moodId: Int,
    val hex: String,
    @StringRes val nameRes: Int,
    val tier: Int,
    val shadowHex: String,
    @DrawableRes val cloudRes: Int,
    val textColorLight: String,
    val accentColor: String,
    val textColor: String,
    val colorResName: String?
) {
    /**
     * This is the only entry whose ordinal equals its moodId, both 0; it is tier 1 with no
     * colorResName.
     */
    SUNNY(
        moodId = 0,
        hex = "#F3F05D",
        nameRes = R.string.mood_color_sunny,
        tier = 1,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#000000",
        accentColor = "#C2AB31",
        textColor = "#000000",
        colorResName = null
    ),

    /**
     * It is declared second, so its ordinal is 1, yet its moodId is 4; values()[4] would be
     * YOUNG_ORANGE, not this entry.
     */
    TENDER_LAVANDER(
        moodId = 4,
        hex = "#7E7EE0",
        nameRes = R.string.mood_color_tender_lavander,
        tier = 1,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#CCFFFFFF",
        accentColor = "#DFABFF",
        textColor = "#FFFFFF",
        colorResName = null
    ),
    /**
     * Its moodId is 11 while its ordinal is 2; it is tier 1 with the light cloud, like most
     * entries.
     */
    MENTHOL_GUM(
        moodId = 11,
        hex = "#C2E8E0",
        nameRes = R.string.mood_color_menthol_gum,
        tier = 1,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#000000",
        accentColor = "#8BB7C0",
        textColor = "#000000",
        colorResName = null
    ),
    /**
     * moodId 9 is listed after 11, so ids are not kept in declaration order.
     */
    CHICKY_ROSE(
        moodId = 9,
        hex = "#FFBBD4",
        nameRes = R.string.mood_color_chicky_rose,
        tier = 1,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#000000",
        accentColor = "#EC6EB2",
        textColor = "#000000",
        colorResName = null
    ),
    /**
     * It holds moodId 1 at ordinal 4, the mirror of TENDER_LAVANDER's ordinal 1 and moodId 4.
     */
    YOUNG_ORANGE(
        moodId = 1,
        hex = "#FF5D24",
        nameRes = R.string.mood_color_young_orange,
        tier = 1,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#CCFFFFFF",
        accentColor = "#FFA96B",
        textColor = "#FFFFFF",
        colorResName = null
    ),
    /**
     * This is the first tier 3 entry; like every tier 3 colour, its colorResName is null.
     */
    UNISEX_KHAKI(
        moodId = 12,
        hex = "#60735D",
        nameRes = R.string.mood_color_unisex_khaki,
        tier = 3,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#CCFFFFFF",
        accentColor = "#A6C06E",
        textColor = "#FFFFFF",
        colorResName = null
    ),
    /**
     * This is the first tier 2 entry, and like every tier 2 colour, it names a colour resource.
     */
    FRESH_EUCALYPTUS(
        moodId = 13,
        hex = "#C3FAC8",
        nameRes = R.string.mood_color_fresh_eucalyptus,
        tier = 2,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#000000",
        accentColor = "#30DD60",
        textColor = "#000000",
        colorResName = "fresh_eucalyptus_color"
    ),
    /**
     * moodId 10 sits at ordinal 7; it is tier 1 with the light cloud and the shared shadow.
     */
    CLEAN_WHITE(
        moodId = 10,
        hex = "#F9F5F1",
        nameRes = R.string.mood_color_clean_white,
        tier = 1,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#000000",
        accentColor = "#CEC4BA",
        textColor = "#000000",
        colorResName = null
    ),
    /**
     * Its accentColor repeats hex exactly, and INSTA is the only other entry that does so.
     */
    JUICY_PEACH(
        moodId = 2,
        hex = "#BA534C",
        nameRes = R.string.mood_color_juicy_peach,
        tier = 1,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#000000",
        accentColor = "#BA534C",
        textColor = "#FFFFFF",
        colorResName = null
    ),
    /**
     * This is the only entry with a shadowHex other than #000105 and the only one using
     * mood_cloud_dark as cloudRes.
     */
    BASIC_BLACK(
        moodId = 7,
        hex = "#1A1A1A",
        nameRes = R.string.mood_color_basic_black,
        tier = 1,
        shadowHex = "#696969",
        cloudRes = R.drawable.mood_cloud_dark,
        textColorLight = "#CCFFFFFF",
        accentColor = "#645952",
        textColor = "#FFFFFF",
        colorResName = null
    ),
    /**
     * moodId 6 sits at ordinal 10; it pairs a white textColor with #CCFFFFFF light text.
     */
    ARDENT_PASSION(
        moodId = 6,
        hex = "#FF0000",
        nameRes = R.string.mood_color_ardent_passion,
        tier = 1,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#CCFFFFFF",
        accentColor = "#FF8CB6",
        textColor = "#FFFFFF",
        colorResName = null
    ),
    /**
     * moodId 3 sits at ordinal 11; tiers are interleaved, as the next two entries are tier 2.
     */
    JUICY_GRASS(
        moodId = 3,
        hex = "#30E558",
        nameRes = R.string.mood_color_juicy_grass,
        tier = 1,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#000000",
        accentColor = "#2EAB3B",
        textColor = "#000000",
        colorResName = null
    ),
    /**
     * moodId 14 sits at ordinal 12; it is tier 2, so it carries a colorResName.
     */
    SMOOTHLY_ROSE(
        moodId = 14,
        hex = "#FFCEC8",
        nameRes = R.string.mood_color_smoothly_rose,
        tier = 2,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#CCFFFFFF",
        accentColor = "#F49779",
        textColor = "#000000",
        colorResName = "smoothly_rose_color"
    ),
    /**
     * It is tier 2 with a colour resource name, and its moodId 15 sits two above its ordinal 13.
     */
    SKY_BLUE(
        moodId = 15,
        hex = "#7AF7FF",
        nameRes = R.string.mood_color_sky_blue,
        tier = 2,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#CCFFFFFF",
        accentColor = "#30B6D3",
        textColor = "#000000",
        colorResName = "sky_blue_color"
    ),
    /**
     * This tier 1 entry is placed among tier 2 and 3 ones; its moodId 5 sits at ordinal 14.
     */
    BLUE_NIGHT(
        moodId = 5,
        hex = "#0C00FF",
        nameRes = R.string.mood_color_blue_night,
        tier = 1,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#CCFFFFFF",
        accentColor = "#7EA1FB",
        textColor = "#FFFFFF",
        colorResName = null
    ),
    /**
     * From here to ROSY_RED, each moodId is its ordinal plus one: here, 16 at ordinal 15.
     */
    SUGAR_ABRICOT(
        moodId = 16,
        hex = "#FFDCA6",
        nameRes = R.string.mood_color_sugar_abricot,
        tier = 3,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#000000",
        accentColor = "#E1944D",
        textColor = "#000000",
        colorResName = null
    ),
    /**
     * It is tier 3, so colorResName stays null; moodId 17 sits at ordinal 16.
     */
    SWEET_MINT(
        moodId = 17,
        hex = "#34F1AC",
        nameRes = R.string.mood_color_sweet_mint,
        tier = 3,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#000000",
        accentColor = "#17C75D",
        textColor = "#000000",
        colorResName = null
    ),
    /**
     * It is tier 2, so a colorResName is set; it is the first of four consecutive tier 2 entries.
     */
    BLUEBERRY_YOGURT(
        moodId = 18,
        hex = "#FFD2FF",
        nameRes = R.string.mood_color_blueberry_yogurt,
        tier = 2,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#000000",
        accentColor = "#DE82F5",
        textColor = "#000000",
        colorResName = "blueberry_yogurt_color"
    ),
    /**
     * moodId 19 is tier 2 with a colorResName, and it pairs a white textColor with #CCFFFFFF light
     * text.
     */
    ELECTRIC_BLUE(
        moodId = 19,
        hex = "#0058FF",
        nameRes = R.string.mood_color_electric_blue,
        tier = 2,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#CCFFFFFF",
        accentColor = "#75B8F6",
        textColor = "#FFFFFF",
        colorResName = "electric_blue_color"
    ),
    /**
     * It is the third of four consecutive tier 2 entries, from BLUEBERRY_YOGURT to NOT_HEAVY_NAVY;
     * its moodId is 20.
     */
    SEXY_FUXY(
        moodId = 20,
        hex = "#FF00E7",
        nameRes = R.string.mood_color_sexy_fuxy,
        tier = 2,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#CCFFFFFF",
        accentColor = "#FF8EED",
        textColor = "#FFFFFF",
        colorResName = "sexy_fuxy_color"
    ),
    /**
     * This is the last of that tier 2 run; moodId 21 sits at ordinal 20.
     */
    NOT_HEAVY_NAVY(
        moodId = 21,
        hex = "#276786",
        nameRes = R.string.mood_color_not_heavy_navy,
        tier = 2,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#CCFFFFFF",
        accentColor = "#48B2E5",
        textColor = "#FFFFFF",
        colorResName = "not_heavy_navy_color"
    ),
    /**
     * It starts three consecutive tier 3 entries, all without a colorResName; its moodId is 22.
     */
    ACID_YELLOW(
        moodId = 22,
        hex = "#E5FF00",
        nameRes = R.string.mood_color_acid_yellow,
        tier = 3,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#000000",
        accentColor = "#B9CE35",
        textColor = "#000000",
        colorResName = null
    ),
    /**
     * Besides UNISEX_KHAKI, this is the only tier 3 colour with a white textColor; its moodId is
     * 23.
     */
    CLASSY_POMADE(
        moodId = 23,
        hex = "#FF5185",
        nameRes = R.string.mood_color_classy_pomade,
        tier = 3,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#CCFFFFFF",
        accentColor = "#FF8BD1",
        textColor = "#FFFFFF",
        colorResName = null
    ),
    /**
     * This is the last tier 3 entry; moodId 24 sits at ordinal 23.
     */
    MILD_BLUE_WIND(
        moodId = 24,
        hex = "#C4D1FF",
        nameRes = R.string.mood_color_mild_blue_wind,
        tier = 3,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#000000",
        accentColor = "#6076E7",
        textColor = "#000000",
        colorResName = null
    ),
    /**
     * It is tier 2 again with a colorResName; moodId 25 sits at ordinal 24.
     */
    BITTER_CHOCOLATE(
        moodId = 25,
        hex = "#3E1921",
        nameRes = R.string.mood_color_bitter_chocolate,
        tier = 2,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#CCFFFFFF",
        accentColor = "#A56172",
        textColor = "#FFFFFF",
        colorResName = "bitter_chocolate_color"
    ),
    /**
     * moodId 26 is tier 2 with a colorResName, like its neighbours.
     */
    MR_GRAY(
        moodId = 26,
        hex = "#D1D1D8",
        nameRes = R.string.mood_color_mr_gray,
        tier = 2,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#000000",
        accentColor = "#A8A8B5",
        textColor = "#000000",
        colorResName = "mr_gray_color"
    ),
    /**
     * This is the highest moodId, 27, at ordinal 26, because INSTA is declared after it.
     */
    ROSY_RED(
        moodId = 27,
        hex = "#FF4C54",
        nameRes = R.string.mood_color_rosy_red,
        tier = 2,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#CCFFFFFF",
        accentColor = "#FF96BC",
        textColor = "#FFFFFF",
        colorResName = "rosy_red_color"
    ),

    /**
     * It is declared last (ordinal 27) yet holds moodId 8, the one id missing between 7 and 9; its
     * accentColor equals its hex.
     */
    INSTA(
        moodId = 8,
        hex = "#FFCC00",
        nameRes = R.string.mood_color_isnta,
        tier = 1,
        shadowHex = "#000105",
        cloudRes = R.drawable.mood_cloud_light,
        textColorLight = "#CCFFFFFF",
        accentColor = "#FFCC00",
        textColor = "#FFFFFF",
        colorResName = null
    );

    /**
     * This is the same drawable for every entry, whereas cloudRes is dark only for BASIC_BLACK.
     */
    val cloudResDark = R.drawable.mood_cloud_dark
    /**
     * This constant is shared by all entries and does not vary per colour.
     */
    val overlayColor = "#E6FFFFFF"

}
