/*
 * Lays out the plan picker sheet: a row of three plan tiles, then a call-to-action button, then a
 * note shown after the trial. BoxWithConstraints measures the available width so the three tiles
 * fill it exactly. Tapping a tile passes that entry to onSelect, and the button calls onClick.
 * Nothing here changes which plan is selected, so the highlighting follows the selected values of
 * the entries passed in.
 */
package app.paywall5

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.ButtonDimens
import app.ui.textfield.defaultClickable
import com.mivelio.wory.R
import app.paywall6.PaywallPriceInfo
import paywall.SpecialEventButton
import androidx.compose.material3.Text

/**
 * This is the width of each of the two gaps between neighbouring tiles, not an outer margin, which
 * is why the width calculation below subtracts it twice.
 */
val horizontalPadding = 8.dp
val itemSpacing = 14.dp

/**
 * details must hold at least three entries, because indices 0 to 2 are read directly. A shorter
 * list throws IndexOutOfBoundsException, and any entries after the third are never shown.
 */
@Composable
fun PlansContent(@StringRes titleResId:Int, details: List<PaywallPriceInfo>, onSelect: (PaywallPriceInfo) -> Unit, onClick: () -> Unit, modifier: Modifier=Modifier) {
    Column(
        modifier = modifier
            .background(AppColors.sheetBackground, ButtonDimens.sheetShape)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.Start
    ){
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            // For a maxWidth of 360dp: (360 - 16 - 14) / 3 = 110dp, so the tiles are 110, 124 and
            // 110dp wide, 344dp in all. Aligned to start, center and end, the middle tile spans
            // 118 to 242dp, which leaves exactly 8dp between each pair.
            val totalWidth = maxWidth
            // The middle plan is wider by itemSpacing than the side plans
            val itemWidth = (totalWidth - (horizontalPadding * 2) - itemSpacing) / 3
            PlanInfo(
                width = itemWidth,
                details = details[0],
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .defaultClickable {
                        // Each tile reports its own entry. Selection is handled by the caller.
                        onSelect(details[0])
                    }
            )
            PlanInfo(
                width = itemWidth + itemSpacing,
                details = details[1],
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .defaultClickable {
                        onSelect(details[1])
                    }
            )
            PlanInfo(
                width = itemWidth,
                details = details[2],
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .defaultClickable {
                        onSelect(details[2])
                    }
            )

        }
        // The button's label comes from the caller's resource id, so one layout serves different
        // call-to-action texts.
        SpecialEventButton(
            title = stringResource(titleResId),
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
        )
        Text(
            text = stringResource(R.string.paywall_after_trial),
            modifier = Modifier.padding(top=16.dp),
            color = AppColors.secondaryText,
            style = AppTypography.overlineSmall,
            textAlign = TextAlign.Center
        )
    }
}
