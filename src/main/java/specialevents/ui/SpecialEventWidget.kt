/*
 * Shows an 80 dp clickable progress ring for the special event state. State is collected only
 * while the lifecycle is at least STARTED, amount is animated into the ring, and currency and
 * symbol are shown as text. A click calls onEventClick, whose emitted event is consumed once here
 * and opened through navController.openPopup.
 */
package specialEvents.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavController
import app.ui.textfield.AppTypography
import app.ui.textfield.defaultClickable
import com.mivelio.feature.specialEvents.ui.SpecialEventViewModel
import theme.colors.ColorScheme
import widget.Label

@Composable
fun SpecialEventWidget(
    navController: NavController,
    viewModel: SpecialEventViewModel,
    modifier: Modifier = Modifier,
) {

    val lifecycleOwner = LocalLifecycleOwner.current

    // remember keeps the lifecycle-aware flow across recompositions. Until the first non-null
    // state arrives, the function returns and draws nothing.
    val specialEventState = remember(viewModel.state, lifecycleOwner) {
        viewModel.state.flowWithLifecycle(
            lifecycle = lifecycleOwner.lifecycle,
            minActiveState = Lifecycle.State.STARTED
        )
    }.collectAsState(null).value ?: return

    // Animates over 1000 ms toward the new amount, which the ring uses as its fraction; e.g. 0.5
    // draws half a circle.
    val amount = animateFloatAsState(
        targetValue = specialEventState.amount.toFloat(),
        animationSpec = tween(durationMillis = 1000)
    ).value

    // One-shot event: its content is cleared once read
    val svt = viewModel.events.collectAsState(null).value
    val receivedSvt = svt?.content
    // Clearing content after reading it means recompositions that see the same Event get null, so
    // each popup opens only once.
    svt?.content = null

    if (receivedSvt != null) {
        // Keyed on the Event object, so each new Event starts a new effect.
        LaunchedEffect(svt) {
            navController.openPopup(receivedSvt)
        }
    }

    Column(
        modifier = modifier
            .size(80.dp)
            .drawBehind(ProgressRingDrawer(8.dp, amount))
            .defaultClickable { viewModel.onEventClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        val colors = ColorScheme.localColors.current
        Text(
            text = specialEventState.currency,
            color = colors.primaryText,
            lineHeight = 14.sp,
            style = AppTypography.labelLarge
        )
        Label(
            text = specialEventState.symbol,
            color = colors.secondaryText,
            textAlign = TextAlign.Center,
            lineHeight = 10.sp,
            maxLines = 2,
            style = AppTypography.overlineMedium
        )
    }
}
