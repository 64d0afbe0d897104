/*
 * Shows the step count inside a 102dp bordered circle at the right offset. An uppercased label
 * sits above the value, and both are centered in a Column. A null count shows as a placeholder, so
 * the circle always shows both lines.
 */
package app.profile.ui2

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivelio.wory.R
import app.profile.ui.OffsetConstants as Dimens
import modifiers.offsetBy
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography as Typography
import theme.colors.ColorScheme

@Composable
fun StepsCount(steps: Long?) {
    val colors = ColorScheme.localColors.current

    // Both 1dp borders stroke the same circular outline, one in the theme border color and one in
    // AppColors.outline.
    Column(
        modifier = Modifier
            .size(102.dp)
            .offsetBy(Dimens.rightOffset.x, Dimens.rightOffset.y)
            .border(1.dp, colors.border, CircleShape)
            .border(1.dp, AppColors.outline, CircleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label uses the secondary text color, while the value uses the primary text color, so
        // the number stands out.
        Text(
            text = stringResource(id = R.string.profile_steps).uppercase(),
            color = colors.secondaryText,
            style = Typography.labelMedium,
            textAlign = TextAlign.Center
        )

        // Long.toString gives plain digits with no grouping, so 12345 shows as "12345". A null
        // count shows "--".
        Text(
            text = steps?.toString() ?: "--",
            color = colors.primaryText,
            style = Typography.titleLarge,
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}
