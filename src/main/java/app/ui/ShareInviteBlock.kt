/*
 * Lays out a share card as a column: a centered title, then a QR-share button, then a link-share
 * button with a share icon, each passing taps to its own nullable callback. Colors come from the
 * fixed Palette object, not from the composition-local scheme that the other cards read.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppTypography
import app.ui.textfield.ButtonDimens
import designsystem.Palette
import com.mivelio.wory.R

@Composable
fun ShareInviteContent(
    onShareLinkClick: (() -> Unit)?,
    onShareQrClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The first padding is an outer margin outside the background. The second comes after
    // background, so it insets the title and buttons 16dp inside the surface.
    Column(
        modifier = modifier
            .padding(start = 16.dp, end = 16.dp, top = 24.dp)
            .background(
                color = Palette.surface,
                shape = ButtonDimens.iconSizeLarge,
            )
            .padding(horizontal = 16.dp),
    ) {
        Text(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 20.dp),
            text = stringResource(R.string.share_invite_block_title),
            style = AppTypography.headlineMedium.copy(
                textAlign = TextAlign.Center
            ),
            color = Palette.textColor,
        )

        // The nullable callbacks go to Button unchanged; how a null is handled depends on Button.
        Button(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.share_invite_share_my_qr),
            onClick = onShareQrClick,
        )
        Button(
            modifier = Modifier
                .padding(top = 12.dp, bottom = 24.dp)
                .fillMaxWidth(),
            text = stringResource(R.string.share_invite_via_link),
            leadingIcon = ShareInviteHolder.shareInviteContent,
            onClick = onShareLinkClick,
        )

    }
}
