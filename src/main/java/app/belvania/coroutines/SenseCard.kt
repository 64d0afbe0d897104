/*
 * Builds a step card in a ConstraintLayout from four parts: a sheet background, a pager picker
 * that overlaps the top of a content column, the column itself, and a premium label. All state
 * belongs to the caller: selectedIndex and name come in, and changes leave through indexChanged
 * and the click callbacks. unlocked chooses the path. When true, both the input tap and the bottom
 * button call onNextStepClick. When false, both call onUnlockClick, and the premium label is
 * added. step only affects the top action icon and which side it sits on.
 */
package app.belvania.coroutines

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.cynotor.input as BelvaNiaInput
import app.cynotor.BelvaNiaPagerPicker
import app.cynotor.BelvaNiaSpacer
import app.ui.textfield.AppShapes
import app.ui.textfield.PrimaryButton
import app.ui.textfield.SecondaryButton
import app.ui.textfield.roundedClickable
import com.mivelio.wory.R
import cynotor.BelvaNiaAnimation
import app.paywall7.PremiumText
import app.cynotor.BelvaNiaTitle
import theme.colors.ColorScheme.ColorSchemes

@Composable
fun SenseCard(
    step: Int,
    animations: List<BelvaNiaAnimation>,
    selectedIndex: Int,
    name: String,
    unlocked: Boolean,
    indexChanged: (Int) -> Unit,
    onCloseClick: () -> Unit,
    onNextStepClick: () -> Unit,
    onUnlockClick: () -> Unit,
) {
    // The lambda is chosen again on every composition, so a change to unlocked reroutes the input
    // tap on the next recomposition.
    val action = if (unlocked) onNextStepClick else onUnlockClick
    val colors = ColorSchemes.localColors.current
    ConstraintLayout {
        val (background, picker, content, premium) = createRefs()
        // Sheet background stretching from the top of the content to the bottom of the layout
        Box(
            Modifier
                .constrainAs(background) {
                    width = Dimension.matchParent
                    // top is linked to content.top and bottom to parent.bottom, so
                    // fillToConstraints makes the sheet start where the column starts and reach
                    // the bottom of the layout.
                    height = Dimension.fillToConstraints
                    top.linkTo(content.top)
                    bottom.linkTo(parent.bottom)
                }
                .background(colors.background, AppShapes.sheet)
        )
        // Overlaps the spacer at the top of the content column
        BelvaNiaPagerPicker(
            modifier = Modifier.constrainAs(picker) {
                width = Dimension.matchParent
                // 158 * 2 gives a fixed 316dp height. With the 80dp top margin, the picker covers
                // the band from 80dp to 396dp below the column's top.
                height = Dimension.value((158 * 2f).dp)
                top.linkTo(content.top, margin = 80.dp)
            },
            animations = animations,
            index = selectedIndex,
            indexChanged = indexChanged
        )
        Column(
            modifier = Modifier
                .constrainAs(content) {
                    // The column has no vertical link, so it sits at the top of the layout. The
                    // background, picker and premium label are all positioned from it.
                    width = Dimension.matchParent
                    height = Dimension.wrapContent
                }
                .padding(vertical = 16.dp)
        ) {
            // On step 1 a close icon sits at the end; on any other step a back arrow sits at the
            // start. Both call onCloseClick.
            SenseActionButton(
                selected = step == 1,
                onNextClick = onCloseClick
            )
            // This gap is 221.2dp (158 * 1.4). The column is placed after the picker, so it draws
            // above it, and this empty spacer leaves part of the picker's 80 to 396dp band
            // visible.
            Spacer(Modifier.height((158 * 1.4f).dp))
            BelvaNiaSpacer()
            BelvaNiaTitle()
            BelvaNiaInput(
                text = name,
                modifier = Modifier.roundedClickable(24.dp) { action() }
            )
            val buttonModifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
            if (unlocked) {
                PrimaryButton(
                    text = stringResource(R.string.custome_sense_next_step),
                    modifier = buttonModifier,
                    minHeight = 56f,
                    onClick = onNextStepClick
                )
            } else {
                SecondaryButton(
                    text = stringResource(R.string.custome_sense_unlock),
                    modifier = buttonModifier,
                    onClick = onUnlockClick
                )
            }
            // A Spacer has no size of its own, so its padding sets its height: 16dp plus the
            // navigation bar's bottom inset. This keeps the button clear of the system bar.
            Spacer(
                Modifier.padding(
                    top = 16.dp,
                    bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
                )
            )
        }
        // The label is linked to both the top and bottom of the column, so it is centred
        // vertically on the whole column and horizontally in the parent. It is declared last, so
        // it draws above the other parts.
        if (!unlocked) {
            PremiumText(
                modifier = Modifier.constrainAs(premium) {
                    top.linkTo(content.top)
                    bottom.linkTo(content.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.wrapContent
                }
            )
        }
    }
}

/**
 * The layout spans the full width minus 16dp on each side, so the single icon can be pushed to
 * either edge.
 */
@Composable
internal fun SenseActionButton(selected: Boolean, onNextClick: () -> Unit) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        val actionRef = createRef()
        IconButton(
            onClick = onNextClick,
            modifier = Modifier.constrainAs(actionRef) {
                // Only one horizontal edge is linked, so the button hugs that side. With no
                // vertical link, it sits at the top.
                if (selected) end.linkTo(parent.end) else start.linkTo(parent.start)
            }
        ) {
            Icon(
                imageVector = if (selected) Icons.Default.Close else Icons.Default.ArrowBack,
                contentDescription = null
            )
        }
    }
}
