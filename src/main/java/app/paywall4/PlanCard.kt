/*
 * Renders one subscription plan as a tappable card, plus the round check mark shown on the current
 * plan. Layers are stacked in a top-centered 160 dp box and placed by fixed top padding. A
 * recommended plan changes size and gains a badge, a current plan changes colors and shows the
 * check, and a tap passes the offer token to onClick.
 */
package app.paywall4

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import app.ui.textfield.defaultClickable
import app.paywall6.PaywallPrice
import com.mivelio.wory.R

@Composable
fun PlanCard(
    details: PaywallPrice,
    onClick: (String) -> Unit,
) {
    val isRecommended = details.isRecommended
    // The recommended plan is drawn larger and without the top inset
    val cardWidth = if (isRecommended) 124.dp else 102.dp
    val cardHeight = if (isRecommended) 146.dp else 112.dp
    // The check overlaps the card's bottom edge: on the recommended card it spans 131 to 159 dp,
    // across the bottom at 146; on the others it spans 112 to 140, across the bottom at 17 + 112 =
    // 129.
    val checkOffset = if (isRecommended) 131.dp else 112.dp
    val cardTopPadding = if (isRecommended) 0.dp else 17.dp
    val isCurrent = details.isCurrent
    // The current plan gets an accent fill and a highlight border, and any other plan gets the
    // card background and a white border.
    val backgroundColor = if (isCurrent) {
        AppColors.accent
    } else {
        AppColors.cardBackground
    }
    // The badge is pushed down by this same width so it sits inside the top border instead of
    // covering it.
    val borderWidth = 2.dp
    val borderColor = if (isCurrent) {
        AppColors.highlight
    } else {
        Color.White
    }
    val border = BorderStroke(borderWidth, borderColor)
    Box(
        modifier = Modifier.size(cardWidth, 160.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        // This empty card body sits behind the texts and is the only element with a click handler.
        // The lambda is remembered per onClick and details, so it keeps the same instance across
        // recompositions.
        Box(
            modifier = Modifier
                .padding(top = cardTopPadding)
                .size(cardWidth, cardHeight)
                .defaultClickable(remember(onClick, details) { { onClick(details.offerToken) } })
                .border(border, AppShapes.card)
                .background(backgroundColor, AppShapes.card)
        )
        if (details.isRecommended)
            Text(
                text = stringResource(R.string.paywall_best_value).uppercase(),
                modifier = Modifier
                    .padding(top = borderWidth)
                    .size(cardWidth, 24.dp)
                    .background(AppColors.highlight, AppShapes.badge)
                    .padding(4.dp),
                textAlign = TextAlign.Center,
                style = AppTypography.headlineSmall
            )
        // The text offsets (32, 54, 80 and 104 dp) count from the outer box's top, not the card's,
        // so they ignore the 17 dp inset of non-recommended cards.
        Text(
            text = stringResource(details.textRes),
            modifier = Modifier.padding(top = 32.dp),
            color = AppColors.textPrimary,
            style = AppTypography.titleLarge
        )
        Text(
            text = details.price,
            modifier = Modifier.padding(top = 54.dp),
            color = AppColors.textPrimary,
            style = AppTypography.bodyLarge
        )
        Text(
            text = "/" + stringResource(details.periodTextRes),
            modifier = Modifier.padding(top = 80.dp),
            color = AppColors.textSecondary,
            style = AppTypography.bodyMedium
        )
        // subtitle serves as the trial period, and null means no trial pill is drawn.
        val trialPeriod = details.subtitle
        if (trialPeriod != null) {
            Text(
                text = stringResource(R.string.paywall_trial_period, trialPeriod),
                modifier = Modifier
                    .padding(top = 104.dp)
                    .background(AppColors.highlight, CircleShape)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = AppColors.textPrimary,
                style = AppTypography.bodyMedium
            )
        }
        // It is drawn last, so the check sits above the card and the texts.
        if (details.isCurrent) {
            SelectedIcon(Modifier.offset(0.dp, checkOffset))
        }
    }

}


/**
 * A 28 dp accent circle whose 2 dp inner padding leaves an accent ring around the check drawable.
 */
@Composable
fun SelectedIcon(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(28.dp)
            .background(AppColors.accent, CircleShape)
            .padding(2.dp),

        ) {
        Image(
            painterResource(R.drawable.ic_check),
            contentDescription = "selected",
            modifier = Modifier.fillMaxSize()
        )
    }
}
