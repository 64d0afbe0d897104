/*
 * Composable that draws one paywall feature as a narrow column with its icon above a centred
 * caption. The same title string resource is both the visible caption and the image's content
 * description, so screen readers announce the feature by the text shown.
 */
package paywall

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import paywall2.PaywallFeatureItem

@Composable
fun FeatureItem(
    data: PaywallFeatureItem
) {
    // The fixed 64dp width keeps each item the same width; longer titles wrap onto centred lines
    // instead of widening the column.
    Column(
        modifier = Modifier.width(64.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(data.icon),
            contentDescription = stringResource(data.title),
            modifier = Modifier.size(36.dp)
        )

        Text(
            text = stringResource(data.title),
            color = AppColors.secondaryText,
            style = AppTypography.captionLarge,
            textAlign = TextAlign.Center,
        )
    }
}
