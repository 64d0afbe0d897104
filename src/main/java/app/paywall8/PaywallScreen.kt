/*
 * Shows either a paywall card or a list of senses, chosen by SenseList from isLongSense. The
 * paywall path stacks a badge, a title, a subtitle, a looping animation and a PaywallButton inside
 * a white column. The index and click callback pass unchanged from SenseList through
 * PaywallContent to PaywallButton. No state is kept here, so every frame is rebuilt from the
 * parameters.
 */
package app.paywall8

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.paywall7.PaywallButton
import app.paywall7.SenseEventListener
import app.paywall7.senseContainer
import app.ui.textfield.AppColors
import app.ui.textfield.AppTypography
import app.ui.textfield.ButtonDimens
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.mivelio.domain.models.Sense
import com.mivelio.wory.R
import app.sensetab.SensePosition

@Composable
fun PaywallContent(
    index: Int,
    onButtonClick: () -> Unit = {},
) {
    // Children are centred horizontally; the bottom padding leaves room under the button.
    Column(
        modifier = Modifier
            .background(
                color = Color.White,
                shape = ButtonDimens.iconSizeLarge,
            )
            .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Gradient badge shown above the title
        Box(
            modifier = Modifier
                .height(20.dp)
                .width(68.dp)
                .background(
                    brush = Brush.horizontalGradient(listOf(Color(0xFFD62C33), Color(0xFFFF676D))),
                    shape = RoundedCornerShape(8.dp),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The localized string is uppercased each time it is drawn, so the resource itself
            // stays in normal case.
            Text(
                text = stringResource(R.string.dynamic).uppercase(),
                style = AppTypography.headlineLarge.copy(color = Color.White),
            )
        }

        Text(
            text = stringResource(R.string.sweet_tab_paywall_title),
            color = AppColors.primaryText,
            textAlign = TextAlign.Center,
            style = AppTypography.headlineMedium,
        )

        Text(
            text = stringResource(R.string.sweet_tab_paywall_subtitle),
            modifier = Modifier.padding(top = 8.dp),
            color = AppColors.secondaryText,
            textAlign = TextAlign.Center,
            style = AppTypography.bodyLarge,
        )

        // weight(1f) gives this box whatever column height the other children leave over, and
        // heightIn then caps it at 232dp. The zero minimum lets the animation shrink away on short
        // screens instead of pushing the button out.
        Box(
            modifier = Modifier
                .padding(vertical = 24.dp)
                .weight(1f)
                .heightIn(min = 0.dp, max = 232.dp),
            contentAlignment = Alignment.Center,
        ) {
            // rememberLottieComposition loads the asset asynchronously, and its value is null
            // until loading finishes. Until then nothing is drawn; once loaded, the animation
            // loops without end.
            LottieAnimation(
                composition = rememberLottieComposition(
                    LottieCompositionSpec.Asset("valentines preview_v1.json")
                ).value,
                modifier = Modifier.fillMaxWidth(),
                isPlaying = true,
                iterations = LottieConstants.IterateForever,
            )
        }

        PaywallButton(text = index, onPaywallClick = onButtonClick)
    }
}

/**
 * The onSenseEvent slot is used only on the long-sense path; index and onButtonClick are used only
 * on the paywall path.
 */
@Composable
fun SenseList(
    sensePositions: List<SensePosition>,
    list: List<Sense>,
    isLongSense: Boolean,
    modifier: Modifier = Modifier,
    listener: SenseEventListener = SenseEventListener.Default,
    index: Int,
    onButtonClick: () -> Unit = {},
    onSenseEvent: (@Composable BoxScope.(Modifier) -> Unit)?
) {
    // Children default to bottom-centre alignment inside the padded box.
    Box(
        modifier = modifier
            .padding(all = 16.dp),
        contentAlignment = Alignment.BottomCenter,
    ) {
        if (isLongSense) {
            senseContainer(
                list = list,
                sensePositions = sensePositions,
                isSelectable = true,
                modifier = Modifier.fillMaxWidth(),
                listener = listener,
            )
            // The slot runs with this Box as its receiver, so it can call align. Because it is
            // drawn after senseContainer, it appears on top of the list. A null slot draws
            // nothing.
            onSenseEvent?.invoke(
                this,
                Modifier,
            )
        } else {
            // The card replaces the list entirely, with no sense content shown beside it.
            PaywallContent(
                index = index,
                onButtonClick = onButtonClick,
            )
        }
    }
}
