/*
 * Composable popup card with a title and a full-width secondary button on an accent-coloured
 * popup-shaped background. The caller's modifier is applied before the background, so size or
 * placement set by the caller encloses the whole card. The button keeps no state and forwards each
 * click to onInviteClick.
 */
package ui.invite

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppColors
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import app.ui.textfield.SecondaryButton
import androidx.compose.ui.res.stringResource
import com.mivelio.wory.R

@Composable
fun InvitePopup(
    modifier: Modifier = Modifier,
    onInviteClick: () -> Unit
) {
    // The background is drawn before the padding, so the accent fill also covers the 16dp
    // horizontal and 22dp vertical inset around the content.
    Column(
        modifier = modifier
            .background(color = AppColors.accent, shape = AppShapes.popup)
            .padding(horizontal = 16.dp, vertical = 22.dp)
    ) {
        Text(
            text = stringResource(R.string.invite_popup_title),
            color = AppColors.primaryText,
            style = AppTypography.titleLarge
        )

        // Inside a Column only the Spacer's height matters, giving a 16dp gap between the title
        // and the button.
        Spacer(
            modifier = Modifier.size(16.dp)
        )

        SecondaryButton(
            text = stringResource(R.string.invite_popup_button_title),
            modifier = Modifier.fillMaxWidth(),
            onClick = onInviteClick
        )
    }
}
