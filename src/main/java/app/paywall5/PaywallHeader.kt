/*
 * Draws the paywall's promotional header: a headline in the accent color above a small pill-shaped
 * discount badge. Both are left-aligned in a column that is centered in the surrounding Box, and
 * all wording comes from string resources.
 */
package app.paywall5

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import com.mivelio.wory.R

/**
 * As a BoxScope extension, this can only be called inside a Box, which provides the align modifier
 * used to center the column.
 */
@Composable
fun BoxScope.LimitedOfferBanner( ) {
   Column(
       modifier = Modifier.align(Alignment.Center),
       verticalArrangement = Arrangement.Center,
       horizontalAlignment = Alignment.Start
   ) {
           Text(
               text = stringResource(R.string.paywall_limited_offer),
               modifier = Modifier.padding(bottom = 6.dp),
               color = AppColors.accent,
               style = AppTypography.titleLarge
           )
           // The modifier order builds the pill from the outside in: 2dp of bottom spacing, then
           // an unclipped 4dp shadow tinted with the badge color so it reads as a glow, then the
           // circular fill, then 8dp by 4dp of inner padding around the text.
           Text(
               text = stringResource(R.string.paywall_save_25),
               modifier = Modifier
                   .padding(bottom = 2.dp)
                   .shadow(
                       4.dp,
                       CircleShape,
                       clip = false,
                       ambientColor = AppColors.badgeBackground,
                       spotColor = AppColors.badgeBackground
                   )
                   .background(
                       color = AppColors.badgeBackground,
                       CircleShape
                   )
                   .padding(horizontal = 8.dp, vertical = 4.dp),
               color = AppColors.textOnAccent,
               style = AppTypography.labelMedium
           )
   }
}
