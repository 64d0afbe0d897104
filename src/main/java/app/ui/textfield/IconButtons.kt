/*
 * Themed icon buttons. Five thin wrappers each pick a painter, most with the scheme's textPrimary
 * tint, and hand it to ButtonIcon, which sizes the icon and adds the click. ContainerSurface
 * instead centres an icon, tinted by the caller, in a round 48 dp surface.
 */
package app.ui.textfield

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.mivelio.wory.R
import theme.colors.ColorScheme.ColorSchemes

/**
 * A 24 dp icon inside a 48 dp touch area. Without onClick it is drawn but not clickable.
 */
@Composable
private fun ButtonIcon(painter: Painter, color: Color, modifier: Modifier, onClick: (() -> Unit)?) {
    // The click goes before the padding, so the whole box, 12 + 24 + 12 = 48 dp, takes taps; with
    // the padding first, only the 24 dp icon would be clickable.
    Icon(
        painter = painter,
        contentDescription = null,
        tint = color,
        modifier = (if (onClick != null) modifier.defaultClickable(onClick = onClick) else modifier)
            .padding(12.dp)
            .size(24.dp)
    )
}

/**
 * Drawable by resource id, tinted with the current scheme's textPrimary, so it follows light and
 * dark.
 */
@Composable
fun IconButton(@DrawableRes icon: Int, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) =
    ButtonIcon(painterResource(icon), ColorSchemes.localColors.current.textPrimary, modifier, onClick)

/**
 * Unlike the other wrappers, its tint can be overridden, and onClick is required, so it is always
 * clickable.
 */
@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    color: Color = ColorSchemes.localColors.current.textPrimary,
    onClick: () -> Unit,
) = ButtonIcon(painterResource(R.drawable.ic_close), color, modifier, onClick)

/**
 * Draws iconRes when given, else a back arrow.
 */
@Composable
fun BackButton(@DrawableRes iconRes: Int? = null, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) =
    ButtonIcon(
        iconRes?.let { painterResource(it) } ?: rememberVectorPainter(Icons.AutoMirrored.Filled.ArrowBack),
        ColorSchemes.localColors.current.textPrimary,
        modifier,
        onClick
    )

/**
 * rememberVectorPainter keeps the vector painter across recompositions.
 */
@Composable
fun MoreButton(onClick: () -> Unit, modifier: Modifier = Modifier) =
    ButtonIcon(rememberVectorPainter(Icons.Filled.MoreVert), ColorSchemes.localColors.current.textPrimary, modifier, onClick)

/**
 * Built the same way as MoreButton; only the icon and the parameter order differ.
 */
@Composable
fun SettingsButton(modifier: Modifier = Modifier, onClick: () -> Unit) =
    ButtonIcon(rememberVectorPainter(Icons.Filled.Settings), ColorSchemes.localColors.current.textPrimary, modifier, onClick)

/**
 * A round surface holding one tinted image, clickable as a whole.
 */
@Composable
fun ContainerSurface(@DrawableRes imageRes: Int, modifier: Modifier = Modifier, tint: Color, onClick: () -> Unit) {
    // The caller's modifier comes first, so its padding sits outside the circle; clip comes before
    // background and the click, so the fill and the press ripple stay round.
    Box(
        modifier = modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(ColorSchemes.localColors.current.surface)
            .defaultClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // With no size modifier, Icon takes its own default size, centred by contentAlignment.
        Icon(painter = painterResource(imageRes), contentDescription = null, tint = tint)
    }
}
