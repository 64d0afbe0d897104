/*
 * Draws a rounded card with a cropped background picture, a centered headline near the top and a
 * full-width action button at the bottom, all stacked in one Box so that later children paint over
 * the picture. Its only behavior is passing a button tap to onRenviNiaClick. Colors come from
 * ColorSchemes.localColors, so the card must be composed under whatever provides that local.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.textfield.AppTypography
import app.ui.textfield.ButtonDimens
import app.ui.textfield.PrimaryButton
import com.mivelio.wory.R
import theme.colors.ColorScheme.ColorSchemes
import widget.Label

@Composable
fun RenviNiaContent(
    onRenviNiaClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = ColorSchemes.localColors.current
    // Padding comes before background, so it works as an outer margin: the surface color is drawn
    // only inside the 16dp inset on the sides and top and the 48dp inset at the bottom.
    Box(
        modifier = modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 48.dp)
            .background(
                color = colors.surfaceColor,
                shape = ButtonDimens.iconSizeLarge
            ),
    ) {
        Image(
            painter = painterResource(R.drawable.meet_random),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
        // Two lines at 34sp need 68sp, which fits the fixed 72dp height at the default font scale;
        // maxLines = 2 cuts off any longer title.
        Label(
            text = stringResource(R.string.share_invite_meet_random_title),
            modifier = Modifier
                .padding(start = 32.dp, end = 32.dp, top = 24.dp)
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .height(72.dp),
            style = AppTypography.headlineLargeEmphasis.copy(
                textAlign = TextAlign.Center
            ),
            color = colors.textColor,
            lineHeight = 34.sp,
            maxLines = 2,
        )


        PrimaryButton(
            text = stringResource(R.string.share_invite_meet_random_button),
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
            onClick = onRenviNiaClick,
        )
    }
}
