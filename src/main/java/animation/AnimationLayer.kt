/*
 * Plays a sense's Lottie animation in two steps. AnimationContent picks one JSON string from the
 * AnimationSource, parses it with rememberLottieComposition and hands the result to
 * AnimationLayer. AnimationLayer advances progress and reports start and end through two keyed
 * effects. It turns the colour and hide effects into dynamic properties, then draws the
 * composition at the transformation's size, scale and offset. The composition stays null until
 * parsing finishes, and both callbacks wait for it to be non-null.
 */
package animation

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.mivelio.domain.models.AnimationSource

/**
 * Plays a sense's composition: sized, scaled and moved by [transformation], its layers recoloured and hidden as
 * [effects] say; tells when it starts and when its last iteration ends.
 */
@Composable
fun AnimationLayer(
    composition: LottieComposition?,
    transformation: SenseTransformation,
    effects: SenseEffects,
    iterations: Int,
    isAnimationPlaying: Boolean,
    onAnimationStart: () -> Unit,
    onAnimationEnd: () -> Unit,
) {
    // Progress advances only while isAnimationPlaying is true, and repeats for the given number of
    // iterations.
    val state = animateLottieCompositionAsState(composition, isPlaying = isAnimationPlaying, iterations = iterations)
    // The effect re-runs whenever either key changes, so start fires again each time playing
    // resumes or a parsed composition arrives while playing. The null check skips the parsing
    // phase.
    LaunchedEffect(composition, isAnimationPlaying) {
        if (composition != null && isAnimationPlaying) onAnimationStart()
    }
    // isAtEnd turns true after the last iteration. Keying on it fires the end callback once per
    // change into the end state, not on every recomposition.
    LaunchedEffect(composition, state.isAtEnd) {
        if (composition != null && state.isAtEnd) onAnimationEnd()
    }
    // Each colour effect becomes a colour filter on its key path, and each hidden path gets
    // opacity 0. Both arrays are spread into one vararg.
    val properties = rememberLottieDynamicProperties(
        *effects.toColor.map { rememberLottieDynamicProperty(LottieProperty.COLOR_FILTER, SimpleColorFilter(it.color), *it.keyPath.toTypedArray()) }.toTypedArray(),
        *effects.toHide.map { rememberLottieDynamicProperty(LottieProperty.TRANSFORM_OPACITY, 0, *it.toTypedArray()) }.toTypedArray(),
    )
    // Progress is passed as a lambda, so it is read when drawing rather than on each
    // recomposition.
    LottieAnimation(
        composition,
        { state.progress },
        Modifier.size(transformation.faceSize.dp).graphicsLayer {
            // Scaling is equal on both axes and applies about the layer's centre, after the size
            // is set in dp.
            scaleX = transformation.faceScale
            scaleY = transformation.faceScale
            // graphicsLayer translations are in pixels, unlike the dp size above.
            translationX = transformation.translationX.toFloat()
            translationY = transformation.translationY.toFloat()
        },
        dynamicProperties = properties,
    )
}

/** A short sense's animation from its source (a long one's start, when it has parts). */
@Composable
fun AnimationContent(
    animationSource: AnimationSource,
    transformation: SenseTransformation,
    effects: SenseEffects,
    iterations: Int,
    isPlaying: Boolean,
    onStart: () -> Unit = {},
    onEnd: () -> Unit = {},
) {
    // The when is an expression, so its two branches cover every variant; a LoopSource contributes
    // only its start JSON.
    val json = when (animationSource) {
        is AnimationSource.SourceOnly -> animationSource.source
        is AnimationSource.LoopSource -> animationSource.start
    }
    // The cache key lets a source that was already parsed reuse its composition instead of parsing
    // the JSON again.
    val composition by rememberLottieComposition(LottieCompositionSpec.JsonString(json), cacheKey = animationSource.cacheKey)
    AnimationLayer(composition, transformation, effects, iterations, isPlaying, onStart, onEnd)
}
