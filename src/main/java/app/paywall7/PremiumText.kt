package app.paywall7

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import com.mivelio.wory.R

/**
 * Draws the localized premium label as a pill-shaped badge with a tinted shadow, using the app's
 * premium colours and label typography.
 */
@Composable
fun PremiumText(modifier: Modifier = Modifier) {
	val backgroundColor = AppColors.PremiumBackground
	val textShape = RoundedCornerShape(50)
	// The caller's modifier is applied first, so the shadow, fill and padding come after it. The
	// shadow is unclipped and tinted with the background colour.
	Text(
		color = AppColors.PremiumTextColor,
		text = stringResource(R.string.premium),
		modifier = Modifier
			.then(modifier)
			.shadow(4.dp, textShape, false, backgroundColor, backgroundColor)
			.background(backgroundColor, textShape)
			.padding(horizontal = 8.dp, vertical = 4.dp),
		style = AppTypography.labelMedium
	)
}
