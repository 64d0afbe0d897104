/*
 * Shows a full-size loading layer that fades in and out with the `visible` flag. `Placeholder`
 * passes its content lambda from `LoadingScreens` to `AnimatedVisibility`. `LoadingOverlay` builds
 * its own content: a two-colour linear gradient painted inside the given shape, with a looping
 * Lottie animation centred on it. Both fill their parent, so placed last in a `Box` they cover
 * whatever is drawn beneath them.
 */
package app.paywall7

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import app.ui.textfield.LoadingColors

@Composable
fun Placeholder(visible: Boolean) {
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.fillMaxSize(),
        enter = fadeIn(),
        exit = fadeOut(),
        content = LoadingScreens.loadingContent
    )
}

/**
 * The default `RoundedCornerShape(0)` gives square corners; pass a rounded shape so the gradient
 * matches a rounded container behind it.
 */
@Composable
fun LoadingOverlay(
    visible: Boolean,
    shape: Shape = RoundedCornerShape(0)
) {
    // The content stays composed while the fade-out runs, so the animation keeps playing until the
    // layer has fully disappeared.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.fillMaxSize(),
        enter = fadeIn(),
        exit = fadeOut(),
        content = {
            val composition = rememberLottieComposition(LottieCompositionSpec.Asset("loading_animation.json"))

            val gradient = Brush.linearGradient(
                colors = listOf(LoadingColors.gradientStart, LoadingColors.gradientEnd)
            )
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(brush = gradient, shape = shape),
                contentAlignment = Alignment.Center,
            ) {
                // `composition.value` is null until the asset has loaded, and `LottieAnimation`
                // draws nothing for a null composition.
                LottieAnimation(composition.value, iterations = LottieConstants.IterateForever)
            }
        }
    )
}
