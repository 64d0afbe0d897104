/*
 * Draws a full-screen layout whose only visible element is a card pinned to the bottom edge,
 * holding a centred title and subtitle, a square preview area and a full-width button. The screen
 * keeps no state: the button tap goes straight out through onCreateSenseClick, and colours are
 * read from ColorSchemes.localColors each time it composes.
 */
package app.belvania.coroutines

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import app.ui.textfield.PrimaryButton
import com.mivelio.wory.R
import preview.BelvaNiaPreview
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun BelvaNiaScreen(
    onCreateSenseClick: () -> Unit,
) {
    val colors = ColorSchemes.localColors.current

    // The 16dp padding comes after navigationBarsPadding, so it adds to the system inset.
    // BottomCenter with no fill on the card means the card is only as tall as its content and
    // rests on the bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .padding(16.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The background comes before padding, so the card colour and shape also cover the 16dp
        // inner margin.
        Column(
            modifier = Modifier
                .background(colors.surface, AppShapes.card)
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header emits two loose Text nodes into this Column, so the column's horizontal
            // centring applies to each of them.
            BelvaNiaHeader()
            // This area is square: aspectRatio(1f) makes its height equal to the card's full
            // width, as far as the height left above the button allows. The preview sits
            // vertically centred against the end edge.
            Box(
                Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .aspectRatio(1f),
                contentAlignment = Alignment.CenterEnd
            ) {
                BelvaNiaPreview()
            }

            // onCreateSenseClick is handed to the button unchanged. minHeight is given as a Float,
            // 56f.
            PrimaryButton(
                stringResource(R.string.custom_sense_button),
                modifier = Modifier.fillMaxWidth(),
                minHeight = 56f,
                onClick = onCreateSenseClick
            )
        }
    }

}

/**
 * There is no container here, so the caller's layout arranges the two texts. In BelvaNiaScreen
 * they stack vertically.
 */
@Composable
private fun BelvaNiaHeader() {
    val colors = ColorSchemes.localColors.current

    Text(
        text = stringResource(R.string.custom_sense_title),
        color = colors.onSurface,
        style = AppTypography.titleLarge
    )

    // TextAlign.Center also centres wrapped lines inside the text box. The column's alignment only
    // centres the box itself.
    Text(
        text = stringResource(R.string.custom_sense_subtitle),
        color = colors.textSecondary,
        textAlign = TextAlign.Center,
        style = AppTypography.bodySmall
    )
}
