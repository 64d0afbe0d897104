/*
 * Shows a card with no interaction: a square, cropped picture with a centered title painted over
 * it, inside the same inset surface as the other invite cards. It takes no callbacks, so it only
 * displays, and it reads its colors from ColorSchemes.localColors.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppTypography
import app.ui.textfield.ButtonDimens
import com.mivelio.wory.R
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun RenviNiaSearchContent(
    modifier: Modifier = Modifier,
) {
    val colors = ColorSchemes.localColors.current
    // Neither child sets its own align, so both follow contentAlignment Center, and the Text,
    // drawn second, sits on top of the image.
    Box(
        modifier = modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 48.dp)
            .background(
                color = colors.surfaceColor,
                shape = ButtonDimens.iconSizeLarge
            ),
        contentAlignment = Alignment.Center,
    ) {
        // Because aspectRatio(1f) comes after fillMaxWidth, the height equals the width: 328dp
        // wide gives 328dp tall. That square sets the Box's size.
        Image(
            painter = painterResource(R.drawable.meet_random_search),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            contentScale = ContentScale.Crop,
        )

        Text(
            text = stringResource(R.string.share_invite_meet_random_search_title),
            modifier = Modifier
                .padding(horizontal = 16.dp),
            style = AppTypography.headlineMedium.copy(
                textAlign = TextAlign.Center
            ),
            color = colors.textColor,
        )
    }
}
