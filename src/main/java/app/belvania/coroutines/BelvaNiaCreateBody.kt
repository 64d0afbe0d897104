/*
 * Lays out a step header inside a ConstraintLayout scope supplied by the caller. It places a 32dp
 * checkable label at the start, a title centred on the label's row, a subtitle 8dp under the
 * title, and a next button pinned to the end of that same row. Content() must run inside that
 * scope's composable lambda, since every modifier uses constrainAs on refs created there.
 */
package app.belvania.coroutines

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.res.stringResource
import com.mivelio.wory.R
import app.cynotor.BelvaNiaLabelChoice
import app.ui.textfield.SecondaryButton
import theme.colors.ColorScheme.ColorSchemes
import app.ui.textfield.AppTypography

class BelvaNiaCreateBody(
    private val scope: ConstraintLayoutScope,
    private val onSelect: () -> Unit,
    private val selected: Boolean,
    private val changedFlags: Int,
    private val onNextClick: () -> Unit
) {
    @Composable
    fun Content() = with(scope) {
        // Resets the scope before the refs are created, so recomposing Content() does not build on
        // state left from the previous pass.
        reset()
        // anchorRef is never constrained itself; it only positions the label below it
        val (anchorRef, labelRef, titleRef, subtitleRef, buttonRef) = createRefs()
        val colors = ColorSchemes.localColors.current

        // The label's checked state follows selected; its top hangs from anchorRef's bottom and
        // its size is fixed at 32dp square.
        BelvaNiaLabelChoice(
            checked = selected,
            value = "1",
            modifier = Modifier.constrainAs(labelRef) {
                top.linkTo(anchorRef.bottom)
                start.linkTo(parent.start)
                width = Dimension.value(32.dp)
                height = Dimension.value(32.dp)
            }
        )

        Text(
            text = stringResource(R.string.custom_sense_create_choose_title),
            modifier = Modifier.constrainAs(titleRef) {
                // Linking top and bottom to the label centres the title vertically on the 32dp
                // label, and start plus end centre it across the full width.
                top.linkTo(labelRef.top)
                bottom.linkTo(labelRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            color = colors.textPrimary,
            style = AppTypography.titleLarge,
        )

        Text(
            text = stringResource(R.string.custom_sense_create_choose_subtitle),
            modifier = Modifier.constrainAs(subtitleRef) {
                top.linkTo(titleRef.bottom, margin = 8.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            color = colors.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTypography.bodySmall,
        )

        SecondaryButton(
            modifier = Modifier.constrainAs(buttonRef) {
                // Uses the same vertical links as the title, so the button shares the label's row
                // but sits at the end edge.
                top.linkTo(labelRef.top)
                bottom.linkTo(labelRef.bottom)
                end.linkTo(parent.end)
            },
            text = stringResource(R.string.custome_sense_next_step),
            onClick = onNextClick
        )

    }
}
