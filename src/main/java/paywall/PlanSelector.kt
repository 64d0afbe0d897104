/*
 * Lays out a sheet with three price plans side by side, a call-to-action button and a note below
 * them. Option widths come from the width that BoxWithConstraints measures. Each option has a
 * handler object that passes its own entry of details to onSelect. The button calls onClick
 * without any plan. Only indexes 0 to 2 of details are read.
 */
package paywall

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.paywall6.PaywallPrice
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.ButtonDimens
import app.ui.textfield.defaultClickable
import com.mivelio.wory.R

val OuterPadding = 8f
val ItemGap = 14f

@Composable
fun PlanList(
    textRes: Int,
    details: List<PaywallPrice>,
    onSelect: (PaywallPrice) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier
            .background(
                AppColors.sheetBackground,
                ButtonDimens.sheetShape
            )
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top
    ) {
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            val totalGap = ItemGap
            val totalPadding = OuterPadding * 2
            // maxWidth.value is the row width in dp, and removing two OuterPadding leaves the
            // total width of the options. Example: 360 gives available 344, side options (344 -
            // 14) / 3 = 110 and middle 124, summing to 344. The middle option is centered, so each
            // space between options is 8, half of the 16 subtracted.
            val available = maxWidth.value - totalPadding

            // The middle option is wider by one gap so the three options fill the row.
            val summaryWidth1 = (available - totalGap) / 3
            val summaryWidth2 = summaryWidth1 + totalGap
            val summaryWidth3 = summaryWidth1

            // details needs at least three entries or this indexing throws; each option gets its
            // own handler instance bound to the same onSelect and list.
            PlanOption(
                width = summaryWidth1,
                details = details[0],
                modifier = Modifier.align(alignment = Alignment.TopStart).defaultClickable(
                    onClick = SelectFirstPlan(onSelect, details)
                )
            )

            PlanOption(
                width = summaryWidth2,
                details = details[1],
                modifier = Modifier.align(alignment = Alignment.TopCenter).defaultClickable(
                    onClick = SelectSecondPlan(onSelect, details)
                )
            )

            PlanOption(
                width = summaryWidth3,
                details = details[2],
                modifier = Modifier.align(alignment = Alignment.TopEnd).defaultClickable(
                    onClick = SelectThirdPlan(onSelect, details)
                )
            )
        }
        // The title comes from the caller's textRes, and a tap calls onClick with no plan
        // argument.
        SpecialEventButton(
            title = stringResource(textRes), onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
        )
        Text(
            text = stringResource(R.string.paywall_after_trial),
            modifier = Modifier.padding(top = 16.dp),
            textAlign = TextAlign.Center,
            color = AppColors.secondaryText,
            style = AppTypography.overlineSmall
        )
    }
}
