/*
 * Shows a centred retry prompt, a text asking to try again later above a primary button, and
 * leaves what to reload to the caller's onRetry.
 */
package app.ui.username

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppTypography
import app.ui.textfield.PrimaryButton
import com.mivelio.wory.R
import theme.colors.ColorScheme

/** What a screen shows when its data couldn't be loaded, with a button that tries again. */
@Composable
fun ErrorScreen(onRetry: () -> Unit, modifier: Modifier = Modifier) {
    // Padding follows the caller's modifier, so it sits inside whatever the caller set; spacedBy
    // with CenterVertically keeps 16dp between the two and centres the pair.
    Column(
        modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.pls_try_again_later), color = ColorScheme.localColors.current.textColor, style = AppTypography.bodyLarge)
        PrimaryButton(stringResource(R.string.retry), onClick = onRetry)
    }
}
