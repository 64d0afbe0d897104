/*
 * Shows an icon with a recolored Lottie effect played over it and a text label below.
 * ShowEffectOverlay holds a three-value phase and passes two callbacks to PlayEffects. PlayEffects
 * loads the animation asset, applies one color override per effect, and calls back once the
 * composition has loaded and again when playback reaches its end. The icon is hidden while the
 * effect plays, and the effect is removed once it finishes, until visible goes false and the phase
 * returns to idle.
 */
package app.ui.username

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.mivelio.domain.models.AnimationFilterEffect
import theme.colors.ColorScheme.ColorSchemes
import app.ui.textfield.AppTypography

@Composable
fun ShowEffectOverlay(
    visible: Boolean,
    text: String,
    startIcon: Int,
    colorRes: Int,
    sizeIcon: Int,
    lottieAssetJson: String,
    effects: List<AnimationFilterEffect>,
    iterations: Int,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    effectScale: Float = 4.5592704f,
    onIconReady: (() -> Unit)? = null,
    textStyle: TextStyle = AppTypography.bodyLarge,
    width: Int = 106,
    height: Int = 158,
    onResult: () -> Unit = {},
) {
    // 0 = idle, 1 = effect playing, 2 = effect finished
    val phase = remember { mutableStateOf(0) }

    // Hiding the overlay resets the phase so the effect can play again the next time visible turns
    // true; otherwise phase would stay at 2 and PlayEffects would not be composed again.
    if (!visible) {
        phase.value = 0
    }
    Box(modifier = modifier.size(height.dp)) {
        // The icon is hidden only in phase 1, so it shows before the asset loads and after the
        // effect ends; isLoading hides it in any phase.
        if (!isLoading && phase.value != 1) {
            TintedIcon(
                iconRes = startIcon,
                modifier = Modifier.size(sizeIcon.dp).align(Alignment.Center),
                iconTint = colorRes,
                onClick = onIconReady
            )
        }
        // After phase 2 the effect leaves the tree even while visible stays true.
        if (visible && phase.value != 2) {
            PlayEffects(
                lottieAssetJson = lottieAssetJson,
                effects = effects,
                iterations = iterations,
                modifier = Modifier
                    .size(width.dp)
                    .align(Alignment.Center)
                    .offset(0.dp, 43.dp)
                    .scale(effectScale),
                onPlayingStart = remember(phase) { { phase.value = 1 } },
                onFinished = remember(phase, onResult) {
                    {
                        // Phase 2 is set before onResult, so the next recomposition drops
                        // PlayEffects regardless of what onResult does.
                        phase.value = 2
                        onResult()
                    }
                }
            )
        }
        Text(
            text = text,
            modifier = Modifier.align(Alignment.BottomStart),
            color = ColorSchemes.localColors.current.textPrimary,
            style = textStyle,
        )
    }
}

@Composable
fun PlayEffects(
    lottieAssetJson: String,
    effects: List<AnimationFilterEffect>,
    iterations: Int,
    modifier: Modifier,
    onPlayingStart: () -> Unit,
    onFinished: () -> Unit,
) {

    val composition by rememberLottieComposition(LottieCompositionSpec.Asset(lottieAssetJson))
    val progress by animateLottieCompositionAsState(composition, iterations = iterations)

    // Each effect becomes one COLOR override at its key path; for example, two effects give a
    // two-element array that is spread into a single dynamic-properties set.
    val properties = effects.map { eff ->
        rememberLottieDynamicProperty(
            LottieProperty.COLOR,
            eff.color,
            *eff.keyPath.toTypedArray()
        )
    }.toTypedArray()
    val dynamicProperties = rememberLottieDynamicProperties(
        *properties
    )

    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = iterations,
        dynamicProperties = dynamicProperties,
    )

    // Both callbacks run during composition, so onPlayingStart is invoked on every recomposition
    // after loading; repeating the write of 1 leaves phase unchanged.
    if (composition != null) {
        onPlayingStart()
    }
    // Progress equals 1f once all the requested iterations have played.
    if (progress == 1f) {
        onFinished()
    }
}
