/*
 * Shows a Lottie animation from the app's assets that loops without end, pinned to the end edge of
 * a full-width strip; SenseRouter draws it for Placeholder items.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * LoadingIndicator - Renders a loading indicator
 */
internal object LoadingIndicator {

    @Composable
    internal fun renderLoading() {
        // The fixed 48dp height keeps the strip the same size while the animation asset is still
        // loading.
        Box(
            modifier = Modifier.height(48.dp).fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Load Lottie animation asset
            val composition = rememberLottieComposition(
                LottieCompositionSpec.Asset("loading_animation.json")
            )

            // composition.value stays null until the asset has been parsed, so nothing plays
            // before then.
            LottieAnimation(
                composition = composition.value,
                iterations = LottieConstants.IterateForever
            )
        }
    }
}
