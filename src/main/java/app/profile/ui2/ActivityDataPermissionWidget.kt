/*
 * Draws a round, clickable widget: a 102dp column placed at the offset given in size, with a
 * dotted ring around it and an uppercased label above a 32dp icon. A click on the widget calls
 * onClick, and the widget keeps no state of its own.
 */
package app.profile.ui2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.defaultClickable
import drawing.drawDotsRing
import modifiers.offsetPx
import theme.colors.ColorScheme

@Composable
fun ActivityDataPermissionWidget (
    size: IntOffset,
    @StringRes stringRes: Int,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit
) {
    // The size of 102dp is set first, so the ring radius of 102.dp / 2, which is 51dp, reaches the
    // edge of the box. defaultClickable comes after the size and the ring, so it is applied to
    // that same 102dp box.
    Column(
        modifier = Modifier
            .size(102.dp)
            .offsetPx(size.x, size.y)
            // Dotted ring drawn around the whole widget
            .drawDotsRing(AppColors.dotsRing, 102.dp / 2, 6, 10)
            .defaultClickable(onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label is uppercased at runtime from the string resource. The 8dp padding on each
        // side keeps wrapped lines clear of the ring.
        Text(
            text = stringResource(stringRes).uppercase(),
            color = ColorScheme.localColors.current.textPrimary,
            style = AppTypography.labelMedium.copy(textAlign = TextAlign.Center),
            modifier = Modifier
                .padding(horizontal = 8.dp)
        )
        Spacer(modifier = Modifier.size(8.dp))
        Image(
            painter = painterResource(iconRes),
            contentDescription = "sizes",
            modifier = Modifier
                .size(32.dp)
        )
    }
}
