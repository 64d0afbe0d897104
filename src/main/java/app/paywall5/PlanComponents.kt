/*
 * Renders one selectable plan tile. PlanCard draws the price block and colors its border, fill and
 * text according to plan.selected. It also adds a struck-through higher price derived from
 * plan.amount. PlanInfo wraps the card in a 140dp-tall box and overlays an optional tilted trial
 * badge at the top and, when the plan is selected, a check mark at the bottom left.
 */
package app.paywall5

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.ButtonDimens
import com.mivelio.wory.R
import app.paywall6.PaywallPriceInfo
import paywall.specialEventBrush
import java.util.Locale

@Composable
fun PlanCard(
    plan: PaywallPriceInfo,
    modifier: Modifier = Modifier
) {
    val borderColor = if (plan.selected) AppColors.accent else Color.White
    val backgroundColor = if (plan.selected) AppColors.selectedCardBackground else AppColors.cardBackground
    val textColor = if (plan.selected) AppColors.textOnAccent else AppColors.cardText
    // The struck-through price is plan.amount times 1.325 with two decimals. For example, an
    // amount of 10.0 gives 13.25, or 13,25 in locales that use a decimal comma.
    val formattedNew = String.format(Locale.getDefault(), "%.2f", plan.amount * 1.325)
    val pricePerMonth = try {
        val formatted = String.format(Locale.getDefault(), "%.2f", plan.amount)

        // The raised amount is swapped into priceText so that the currency symbol and layout stay
        // as priceText has them. With priceText "$10.00" and a dot locale, this gives "$13.25". If
        // neither form of the amount appears, the text comes back unchanged.
        val firstHalf = plan.priceText.replace(formatted, formattedNew)
        // Keep the decimal separator that the price text already uses
        if (plan.priceText.contains(",")) {
            // This handles a comma-formatted priceText on a device whose locale formats with a
            // dot; for example, "10,00 €" becomes "13,25 €".
            firstHalf.replace(formatted.replace(".", ","), formattedNew.replace(".", ","))
        } else {
            // This is the reverse case: priceText uses a dot while the locale formats with a
            // comma.
            firstHalf.replace(formatted.replace(",", "."), formattedNew.replace(",", "."))
        }
    } catch (e: Exception) {
        // If any step throws, the text falls back to the raised amount followed by plan.currency.
        val formatted = String.format("%.2f", plan.amount * 1.325)
        "$formatted ${plan.currency}"
    }

    // The card is fixed at 116dp high. defaultMinSize only applies when the incoming constraints
    // leave the minimum unset; under PlanInfo's fillMaxWidth, the width is set by the slot.
    Column(
        modifier = modifier
            .height(116.dp)
            .defaultMinSize(minWidth = 102.dp, minHeight = 116.dp)
            .border(3.dp, borderColor, ButtonDimens.cardShape)
            .background(backgroundColor, ButtonDimens.cardShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // plan.label is a string resource id, resolved here.
        Text(text = stringResource(plan.label), color = textColor, style = AppTypography.labelSmall)
        Text(
            text = plan.priceText,
            modifier = Modifier.padding(top = 4.dp),
            color = textColor,
            style = AppTypography.labelLarge
        )
        // This line keeps the same strikethrough color whether or not the plan is selected.
        Text(
            text = pricePerMonth,
            color = AppColors.strikethroughText,
            style = AppTypography.overlineSmall.copy(textDecoration = TextDecoration.LineThrough)
        )
    }
}


@Composable
fun PlanInfo(
    width: Dp,
    details: PaywallPriceInfo,
    modifier: Modifier = Modifier
) {
    // The box is 24dp taller than the card, so the centered card leaves 12dp above and below for
    // the badge and the check mark to overlap its edges.
    Box(
        modifier = modifier.size(width, 140.dp)
    ) {
        PlanCard(
            plan = details,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
        )
        // A null note shows no badge; otherwise the note is the format argument of the string
        // resource. The top padding comes before the background, so the gradient pill starts 4dp
        // below the top of the box and is tilted 3 degrees.
        details.note?.let { trialText ->
            Text(
                text = stringResource(R.string.paywall_trial_period, trialText),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 4.dp)
                    .rotate(3f)
                    .background(specialEventBrush, CircleShape)
                    .padding(horizontal = 4.dp),
                color = AppColors.textOnAccent,
                style = AppTypography.overlineSmall
            )
        }
        if (details.selected) {
            // Declared after the card, so it draws on top of the card's bottom-left corner.
            Image(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = "selected",
                modifier = Modifier
                    .size(28.dp)
                    .align(Alignment.BottomStart)
            )
        }

    }
}
