/*
 * Shows the custom_sense_preview.json Lottie asset as an animation that keeps repeating.
 */
package preview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun BelvaNiaPreview() {

    // Composition stays null while the asset loads, and nothing is drawn until then.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("custom_sense_preview.json")
    )

    // Int.MAX_VALUE iterations keeps the animation repeating with no practical end.
    LottieAnimation(
        composition = composition,
        iterations = Int.MAX_VALUE
    )
}
