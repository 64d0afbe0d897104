/*
 * Displays a username together with an optional square icon, tinted and set on a coloured rounded
 * background, in two fixed size presets. UsernameRow and UsernameTag supply a text style and dp
 * sizes to UsernameWithIcon. UsernameWithIcon stacks a TintedIcon and the username text in one
 * Box. A click handler passed in reaches only the icon, so with the icon hidden nothing is
 * clickable.
 */
package app.ui.username

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppTypography
import app.ui.textfield.runIfNotRecentlyClicked
import theme.colors.ColorScheme

/**
 * Larger preset: a 224dp box with a centred 134dp icon, which leaves 45dp of box on each side of
 * the icon.
 */
@Composable
fun UsernameRow(
    username: String,
    @DrawableRes
    iconRes: Int,
    iconBackground: Int,
    iconTint: Int,
    modifier: Modifier = Modifier,
    hideIcon: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    UsernameWithIcon(
        username = username,
        iconRes = iconRes,
        iconBackground = iconBackground,
        iconTint = iconTint,
        textStyle = AppTypography.labelLarge,
        iconSize = 134,
        size = 224,
        modifier = modifier,
        hideIcon = hideIcon,
        onClick = onClick,
    )
}

/**
 * Smaller preset: a 158dp box with a 106dp icon, which leaves 26dp on each side.
 */
@Composable
fun UsernameTag(
    hideIcon: Boolean,
    username: String,
    @DrawableRes
    iconRes: Int,
    iconBackground: Int,
    iconTint: Int,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    UsernameWithIcon(
        username = username,
        iconRes = iconRes,
        iconBackground = iconBackground,
        iconTint = iconTint,
        textStyle = AppTypography.bodyLarge,
        iconSize = 106,
        size = 158,
        modifier = modifier,
        hideIcon = hideIcon,
        onClick = onClick,
    )
}

/**
 * Colours are ARGB ints, turned into Color only when drawing.
 */
@Composable
fun TintedIcon(
    @DrawableRes
    iconRes: Int,
    modifier: Modifier = Modifier,
    iconBackground: Int = Color(0xFFF7CB49).toArgb(),
    iconTint: Int = 0xFF0000FF.toInt(),
    onClick: (() -> Unit)? = null,
) {
    // The corner radius is 24 percent of the shorter side, so a 134dp icon gets corners of about
    // 32dp.
    val shape = RoundedCornerShape(24)
    Box(
        modifier = modifier
            .background(color = Color(iconBackground), shape = shape)
            .clip(shape)
            .then(
                if (onClick != null) {
                    // The clickable comes after clip, so the click area and its ripple keep the
                    // rounded corners, and onClick runs through runIfNotRecentlyClicked.
                    Modifier.clickable { runIfNotRecentlyClicked(onClick) }
                } else {
                    Modifier
                },
            ),
    ) {
        // The image fills the sized and clipped box, and the tint recolours the drawable. It has
        // no content description.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            colorFilter = ColorFilter.tint(Color(iconTint)),
        )
    }
}

@Composable
fun UsernameWithIcon(
    username: String,
    @DrawableRes
    iconRes: Int,
    iconBackground: Int,
    iconTint: Int,
    textStyle: TextStyle,
    iconSize: Int,
    size: Int,
    modifier: Modifier = Modifier,
    hideIcon: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    Box(
        modifier = modifier.size(size.dp),
    ) {
        // Hiding the icon also drops the click target, but the box keeps its full size.
        if (!hideIcon) {
            TintedIcon(
                iconRes = iconRes,
                modifier = Modifier.size(iconSize.dp).align(Alignment.Center),
                iconBackground = iconBackground,
                iconTint = iconTint,
                onClick = onClick,
            )
        }

        // The text sits at the bottom start of the same box, so a large icon can overlap it.
        Text(
            text = username,
            modifier = Modifier.align(Alignment.BottomStart),
            color = ColorScheme.localColors.current.textColor,
            style = textStyle,
        )
    }
}
