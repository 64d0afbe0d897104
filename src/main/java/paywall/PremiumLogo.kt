/*
 * Composable paywall top-bar content: a tinted logo followed by an uppercase pill badge, pinned to
 * the centre-end of the surrounding Box. Because it is a BoxScope extension, it can only be called
 * inside a Box, which supplies the align modifier. On the badge, modifier order shapes the result:
 * the 2dp bottom padding sits outside the shadow, and the 8dp/4dp padding sits inside the accent
 * background, so the pill hugs the text plus that inset.
 */
package paywall

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import com.mivelio.wory.R

@Composable
fun BoxScope.PaywallTopBarContent() {
    Row(
        modifier = Modifier.align(Alignment.CenterEnd),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With SrcIn blending, the tint replaces every colour in the logo and keeps only its alpha
        // shape, so the drawable's own colours never show.
        val tintColor = AppColors.logoTint

        // A null contentDescription marks the logo as decorative, so accessibility services skip
        // it; the badge text still carries the meaning.
        Image(
            painter = painterResource(R.drawable.obimy_logo),
            contentDescription = null,
            colorFilter = ColorFilter.tint(tintColor, BlendMode.SrcIn)
        )

        // Pill-shaped badge: a shadow in the badge colour, then background and inner padding
        Text(
            modifier = Modifier
                .padding(bottom = 2.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = CircleShape,
                    clip = false,
                    ambientColor = AppColors.accent,
                    spotColor = AppColors.accent
                )
                .background(color = AppColors.accent, shape = CircleShape)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            text = stringResource(R.string.premium).uppercase(),
            color = AppColors.primaryText,
            style = AppTypography.labelMedium
        )
    }
}
