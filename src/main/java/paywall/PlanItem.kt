/*
 * Draws one price plan card and the slot around it on the paywall. PlanSummary renders a
 * fixed-height card with the plan name, price and billing period, and takes its border, fill and
 * text colors from isRecommended. PlanOption centers that card in a taller box, so an optional
 * trial badge can sit over its top edge and a check mark over its bottom-left corner. The caller
 * sets the width and this code sets the heights.
 */
package paywall

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.paywall6.PaywallPrice
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.ButtonDimens
import com.mivelio.wory.R

@Composable
fun PlanSummary(details: PaywallPrice, modifier: Modifier = Modifier) {
    // Holds the card shape, not a color; border and background use the same shape, so the frame
    // and the fill share one outline.
    val borderColor = ButtonDimens.cardShape
    val frameColor = if (details.isRecommended) AppColors.accent else Color.White
    val fillColor = if (details.isRecommended) AppColors.selectedCardBackground else AppColors.cardBackground
    val textColor = if (details.isRecommended) AppColors.textOnAccent else AppColors.cardText
    // The card is 116 dp high inside the 140 dp box of PlanOption, which leaves 12 dp above and
    // below for the badge and check mark to overlap.
    Column(
        modifier = modifier
            .height(height = 116.dp)
            .widthIn(min = 102.dp, max = 116.dp)
            .border(width = 3.dp, color = frameColor, shape = borderColor)
            .background(color = fillColor, shape = borderColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(details.textRes),
            color = textColor,
            style = AppTypography.labelLarge
        )
        Text(
            modifier = Modifier.padding(top = 4.dp),
            text = details.price,
            color = textColor,
            style = AppTypography.captionEmphasis
        )
        Text(
            text = "/${stringResource(details.periodTextRes)}",
            color = textColor,
            style = AppTypography.overlineSmall
        )
    }
}

@Composable
fun PlanOption(width: Float, details: PaywallPrice, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.size(width = width.dp, height = 140.dp),
        contentAlignment = Alignment.TopStart
    ) {
        PlanSummary(
            details = details,
            modifier = Modifier.fillMaxWidth().align(Alignment.Center)
        )
        // The badge is drawn only when subtitle is non-null, and subtitle is the format argument
        // of the trial period string.
        if (details.subtitle != null) {
            // Padding before background acts as an outer margin (4 dp on top plus 3 dp all round);
            // the padding after it gives the pill 4 dp of inner horizontal space.
            Text(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 4.dp)
                    .padding(3.dp)
                    .background(brush = specialEventBrush, shape = CircleShape)
                    .padding(horizontal = 4.dp),
                text = stringResource(R.string.paywall_trial_period, details.subtitle),
                color = AppColors.textOnAccent,
                style = AppTypography.overlineSmall
            )
        }
        // The check mark uses isRecommended, the same flag that picks the highlighted colors, and
        // is drawn last so it sits on top of the card.
        if (details.isRecommended) {
            Image(
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = "selected",
                modifier = Modifier.size(size = 28.dp).align(Alignment.BottomStart)
            )
        }
    }
}
