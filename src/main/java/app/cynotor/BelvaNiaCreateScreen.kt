/*
 * Draws a header block: a 32dp choice marker pinned to the top-left corner, a title centred on
 * that marker's row, and a centred subtitle beneath the title. The caller's selected state goes
 * straight to the marker, whose value is fixed, and text colours come from the current local
 * colour scheme.
 */
package app.cynotor

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.mivelio.wory.R
import app.ui.textfield.AppTypography
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun BelvaNiaCreateScreen(isSelected: Boolean = false) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        // The three references let each child place itself against the others, so the title
        // follows the marker and the subtitle follows the title.
        val (check, title, description) = createRefs()
        val colors = ColorSchemes.localColors.current
        BelvaNiaLabelChoice(
            modifier = Modifier
                .constrainAs(check) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    // A fixed 32dp square gives the title row a known height to centre against.
                    width = Dimension.value(32.dp)
                    height = Dimension.value(32.dp)
                }, checked = isSelected, value = "2"
        )
        val describeTitle = stringResource(R.string.custom_sense_create_describe_title)
        Text(
            text = describeTitle, modifier = Modifier
                .constrainAs(title) {
                    // Linking both top and bottom to the marker's edges centres the title
                    // vertically on the 32dp box, while start and end on the parent centre it
                    // across the full width.
                    top.linkTo(check.top)
                    bottom.linkTo(check.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            color = colors.textPrimary,
            style = AppTypography.title,
        )
        val describeDescription = stringResource(R.string.custom_sense_create_describe_subtitle)
        Text(
            text = describeDescription, modifier = Modifier
                .constrainAs(description) {
                    // The subtitle hangs from the title rather than the marker, so a title that
                    // wraps onto more lines pushes the subtitle down with it.
                    top.linkTo(title.bottom, margin = 8.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            color = colors.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTypography.body,
        )
    }
}
