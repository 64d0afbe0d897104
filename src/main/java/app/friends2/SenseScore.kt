/*
 * Shows a tappable sense icon in the bottom-end corner with a badge that holds the score. A score
 * of zero draws nothing. Otherwise a full-size ConstraintLayout pins the circular icon, places an
 * empty spacer as an anchor, and centers the score text on that anchor.
 */
package app.friends2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.textfield.AppColors
import app.ui.textfield.AppShapes
import app.ui.textfield.AppTypography
import com.mivelio.wory.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SenseScore(sense: Int, onSenseClick: () -> Unit) {
    // Only exactly zero hides the view; negative scores are still shown.
    if (sense == 0) return

    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (icon, badge, text) = createRefs()

        // Giving Surface an onClick makes the whole circle the tap target. That overload is marked
        // experimental in Material, hence the opt-in.
        Surface(
            onClick = onSenseClick,
            modifier = Modifier.constrainAs(icon) {
                end.linkTo(parent.end, margin = 32.dp)
                bottom.linkTo(parent.bottom, margin = 32.dp)
            },
            shape = CircleShape
        ) {
            Image(
                painter = painterResource(R.drawable.ic_sense),
                contentDescription = null
            )
        }

        // Anchor for the score badge
        Spacer(
            modifier = Modifier.constrainAs(badge) {
                // The anchor is 44 dp further from the end and 8 dp higher than the icon's
                // margins.
                end.linkTo(parent.end, margin = 76.dp)
                bottom.linkTo(parent.bottom, margin = 40.dp)
            }
        )

        Text(
            text = sense.toString(),
            modifier = Modifier
                .background(AppColors.senseBadgeBackground, AppShapes.badge)
                .defaultMinSize(minWidth = 22.dp, minHeight = 16.dp)
                .padding(start = 6.dp, top = 2.dp, end = 6.dp)
                .constrainAs(text) {
                    // Linking all four sides to the zero-size spacer centers the badge on that
                    // point. A longer score then widens the badge equally in both directions
                    // instead of shifting it.
                    start.linkTo(badge.start)
                    end.linkTo(badge.end)
                    top.linkTo(badge.top)
                    bottom.linkTo(badge.bottom)
                },
            color = AppColors.senseBadgeText,
            textAlign = TextAlign.Center,
            style = AppTypography.labelSmall
        )
    }
}
