/*
 * Defines the app's shared text styles in one singleton: a font family with five weights, a
 * Material Typography for components that read the theme, and named TextStyle constants in
 * headline, title, label, caption, overline and body groups. Headline, title, label, caption and
 * body each have one base style that sets the family and turns off Android's extra font padding.
 * Every other style in a group is a copy of its base with a new size and sometimes a new weight,
 * so editing a base changes its whole group. The overline styles copy the caption base.
 */
package app.ui.textfield

import androidx.compose.material.Typography
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.mivelio.wory.R

/**
 * The opt-in covers the whole object, so experimental text APIs may be used in any style below.
 */
@OptIn(ExperimentalTextApi::class)
object AppTypography {
    /**
     * Each entry binds one font resource to one weight, so a style asking for FontWeight.Bold
     * resolves to the bold file; no italic variants are registered.
     */
    val fontFamily = FontFamily(
        Font(R.font.nunito_regular, FontWeight.Normal),
        Font(R.font.nunito_medium, FontWeight.Medium),
        Font(R.font.nunito_semi_bold, FontWeight.SemiBold),
        Font(R.font.nunito_extra_bold, FontWeight.ExtraBold),
        Font(R.font.nunito_bold, FontWeight.Bold)
    )
    /**
     * Material Typography gives defaultFontFamily to each style that sets no family, so body1,
     * button and caption use the family above; styles not passed keep Material's defaults.
     */
    val typography = Typography(
        defaultFontFamily = fontFamily,
        body1 = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        ),
        button = TextStyle(
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        ),
        caption = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    )

    //Headline
     val headlineLargeDefault: TextStyle = TextStyle(
        fontSize = 34.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    /**
     * A copy keeps the base's family, weight and padding setting and changes only the named
     * fields, so headlineLargeBold is Bold at 30sp, the same weight as the 34sp base.
     */
    val headlineLargeBold: TextStyle = headlineLargeDefault.copy(fontSize = 30.sp)
    val headlineLarge : TextStyle = headlineLargeDefault.copy(fontSize = 22.sp)
    val headlineSmall: TextStyle = headlineLargeDefault.copy(fontSize = 12.sp)
    /**
     * This is the only headline style that changes weight: 30sp ExtraBold, which matches the
     * ExtraBold font entry.
     */
    val headlineLargeEmphasis: TextStyle = headlineLargeDefault.copy(fontSize = 30.sp, fontWeight = FontWeight.ExtraBold)
    val headline: TextStyle = headlineLargeDefault.copy(fontSize = 28.sp)
    val headlineMedium: TextStyle = headlineLargeDefault.copy(fontSize = 26.sp)

    //Title
     val titleLargeDefault: TextStyle = TextStyle(
        fontSize = 22.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    /**
     * titleLargeBold keeps the base's SemiBold weight and only shrinks to 14sp; titleLargeEmphasis
     * is the one title style that turns Bold.
     */
    val titleLargeBold: TextStyle = titleLargeDefault.copy(fontSize = 14.sp)
    val titleLarge: TextStyle = titleLargeDefault.copy(fontSize = 20.sp)
    /**
     * At 30sp, titleMedium is larger than both titleLarge at 20sp and the 22sp base.
     */
    val titleMedium: TextStyle = titleLargeDefault.copy(fontSize = 30.sp)
    val titleLargeEmphasis: TextStyle = titleLargeDefault.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold)
    val title: TextStyle = titleLargeDefault.copy(fontSize = 16.sp)

    //Label
    val labelDefault: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    val labelExtraSmall: TextStyle = labelDefault.copy(fontSize = 9.sp)
    val labelSmall: TextStyle = labelDefault.copy(fontSize = 12.sp)
    /**
     * Keeps the Medium weight at 14sp, so it matches chipLabel in every field; ItemLabel draws its
     * text with this style.
     */
    val labelMediumBold: TextStyle = labelDefault.copy(fontSize = 14.sp)
    val labelMedium: TextStyle = labelDefault.copy(fontSize = 18.sp)
    val labelMediumEmphasis: TextStyle = labelDefault.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold)
    val chipLabel: TextStyle = labelDefault.copy(fontSize = 14.sp)
    val labelLarge: TextStyle = labelDefault.copy(fontSize = 20.sp)
    /**
     * At 52sp, this is the largest size in the object.
     */
    val labelExtraLarge: TextStyle = labelDefault.copy(fontSize = 52.sp)

    //Caption
    val captionDefault: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    val captionExtraSmall: TextStyle = captionDefault.copy(fontSize = 10.sp)
    val captionSmall: TextStyle = captionDefault.copy(fontSize = 12.sp)
    val captionMedium: TextStyle = captionDefault.copy(fontSize = 16.sp)
    val captionLarge: TextStyle = captionDefault.copy(fontSize = 18.sp)
    /**
     * Same 14sp as captionDefault; it differs only by its SemiBold weight.
     */
    val captionEmphasis: TextStyle = captionDefault.copy(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)

    //Overline
    val overlineLarge: TextStyle = captionDefault.copy(fontSize = 16.sp, fontWeight = FontWeight.Bold)
    /**
     * Overline styles have no base of their own: they copy captionDefault, inherit its family and
     * padding setting, and replace Normal with Bold. overlineLarge follows the same rule at 16sp.
     */
    val overlineMedium: TextStyle = captionDefault.copy(fontSize = 12.sp, fontWeight = FontWeight.Bold)
    val overlineSmall: TextStyle = captionDefault.copy(fontSize = 10.sp, fontWeight = FontWeight.Bold)

    //Body
    val bodyDefault: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = fontFamily,
        platformStyle = PlatformTextStyle(includeFontPadding = false)
    )
    /**
     * Body sizes are 11, 12, 16 and 22sp over the 14sp Medium base.
     */
    val bodyExtraSmall: TextStyle = bodyDefault.copy(fontSize = 11.sp)
    val bodySmall: TextStyle = bodyDefault.copy(fontSize = 12.sp)
    val bodyMedium: TextStyle = bodyDefault.copy(fontSize = 16.sp)
    val bodyLarge: TextStyle = bodyDefault.copy(fontSize = 22.sp)
    /**
     * body and bodySmall are built from the same fields, 12sp Medium, so they render alike.
     */
    val body: TextStyle = bodyDefault.copy(fontSize = 12.sp)

}
