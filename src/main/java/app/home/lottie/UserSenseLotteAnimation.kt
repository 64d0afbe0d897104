package app.home.lottie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import animation.AnimationContent
import animation.AnimationLayer
import animation.SenseEffects
import animation.SenseTransformation
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.mivelio.domain.models.AnimationInfo
import com.mivelio.domain.models.AnimationSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A composable that renders a three-phase [AnimationSource.Long].
 *
 * The animation progresses through three sequential phases: **start** (played once),
 * **loop** (repeated), and **end** (played once). The loop phase lasts until [delayMs]
 * has elapsed since the start phase began, after which the end phase is shown and
 * [onAnimationPlayingChanged] is invoked with `false`.
 *
 * The start composition is awaited first; the loop and end compositions are then
 * loaded in the background while the start phase plays.
 *
 * @param animationSource A [AnimationSource.Long] containing the start, loop and end
 *   JSON strings and the cache key they are loaded under.
 * @param delayMs The number of milliseconds after which the end phase begins.
 * @param senseTransformation Transformation applied to the animation layer.
 * @param isAnimationPlaying Whether the animation should currently be playing.
 * @param senseEffects Effects passed to each underlying [AnimationLayer].
 * @param onAnimationPlayingChanged Invoked with `true` when animation begins and `false`
 *   when it finishes (after the end phase completes).
 */
@Composable
fun UserLongSenseAnimation(
    animationSource: AnimationSource.LoopSource,
    delayMs: Long,
    senseTransformation: SenseTransformation,
    isAnimationPlaying: Boolean,
    senseEffects: SenseEffects,
    onAnimationPlayingChanged: (Boolean) -> Unit
) {
    val startSource = animationSource.start
    // Each phase gets its own suffixed cache key so the three JSON strings never share a cached
    // composition.
    val startLottieResult = rememberLottieComposition(
        LottieCompositionSpec.JsonString(startSource),
        cacheKey = animationSource.cacheKey + "_start"
    )
    val start = remember("startComposition") { mutableStateOf<LottieComposition?>(null) }

    val loopSource = animationSource.loop

    val loopLottieResult = rememberLottieComposition(
        LottieCompositionSpec.JsonString(loopSource),
        cacheKey = animationSource.cacheKey + "_loop"
    )
    val loop = remember("loopComposition") { mutableStateOf<LottieComposition?>(null) }

    val endSource = animationSource.end
    val endLottieResult = rememberLottieComposition(
        LottieCompositionSpec.JsonString(endSource),
        cacheKey = animationSource.cacheKey + "_end"
    )
    val end = remember("endComposition") { mutableStateOf<LottieComposition?>(null) }

    // 0 is start, 1 is loop and 2 is end. Only the effect below advances it.
    val playbackStep = remember { mutableStateOf(0) }
    // A change to any key cancels the running sequence and replays it from step 0, which calls
    // onAnimationPlayingChanged(true) again.
    LaunchedEffect(
        start,
        startLottieResult,
        loop,
        loopLottieResult,
        end,
        endLottieResult,
        delayMs,
        playbackStep,
        onAnimationPlayingChanged,
    ) {
        // The start composition is awaited before the clock starts, so its load time does not
        // count against delayMs.
        start.value = startLottieResult.await()

        // Loop and end load concurrently with the start phase. If they are still loading when
        // their phase begins, that layer gets a null composition and the end wait falls back to
        // 100 ms.
        launch(context = Dispatchers.Default) {
            loop.value = loopLottieResult.await()
            end.value = endLottieResult.await()
        }

        // Example: delayMs = 5000 and a 1200 ms start give roughly 3800 ms of looping before the
        // end phase.
        val targetEndTime = System.currentTimeMillis() + delayMs
        playbackStep.value = 0
        onAnimationPlayingChanged(true)
        // LottieComposition.duration is in milliseconds. 100 ms is the fallback when there is no
        // composition.
        delay(start.value?.duration?.toLong() ?: 100L)

        playbackStep.value = 1

        // If the start phase outlasts delayMs, this is zero or negative and delay returns at once,
        // so the loop phase is skipped.
        val remainingTime = targetEndTime - System.currentTimeMillis()
        delay(remainingTime)
        playbackStep.value = 2

        delay(end.value?.duration?.toLong() ?: 100L)
        onAnimationPlayingChanged(false)
    }


    when (playbackStep.value) {
        0 -> AnimationLayer(
            composition = start.value,
            transformation = senseTransformation,
            effects = senseEffects,
            iterations = 1,
            isAnimationPlaying = isAnimationPlaying,
            onAnimationStart = {},
            onAnimationEnd = {}
        )

        // The loop repeats until the effect moves to step 2, not for a fixed count.
        1 -> AnimationLayer(
            composition = loop.value,
            transformation = senseTransformation,
            effects = senseEffects,
            iterations = Int.MAX_VALUE,
            isAnimationPlaying = isAnimationPlaying,
            onAnimationStart = {},
            onAnimationEnd = {}
        )

        2 -> AnimationLayer(
            composition = end.value,
            transformation = senseTransformation,
            effects = senseEffects,
            iterations = 1,
            isAnimationPlaying = isAnimationPlaying,
            onAnimationStart = {},
            onAnimationEnd = {}
        )
    }
}

/**
 * Top-level composable that renders the appropriate sense animation based on whether
 * it is classified as a long animation.
 *
 * If [AnimationInfo.isLong] is `false`, delegates to [AnimationContent] with a single
 * iteration. Otherwise delegates to [UserLongSenseAnimation] with the source cast to
 * [AnimationSource.Long].
 *
 * @param animationInfo The [AnimationInfo] describing the animation.
 * @param durationMs The display duration in milliseconds, used for long animations.
 * @param isPlaying Whether the animation should currently be playing.
 * @param transformation Transformation applied to the animation layer(s).
 * @param animationPlayingCallback Invoked with `true` when the animation starts and
 *   `false` when it ends.
 */
@Composable
fun UserSenseAnimation(
    animationInfo: AnimationInfo,
    durationMs: Long,
    isPlaying: Boolean,
    transformation: SenseTransformation,
    animationPlayingCallback: (Boolean) -> Unit,
) {
    val senseEffects = SenseEffects(animationInfo.effects, animationInfo.layersToHide)

    if (animationInfo.isLong) {
        // This cast throws if isLong is true but the source is not AnimationSource.Long.
        UserLongSenseAnimation(
            animationSource = animationInfo.source as AnimationSource.LoopSource,
            delayMs = durationMs,
            senseTransformation = transformation,
            isAnimationPlaying = isPlaying,
            senseEffects = senseEffects,
            onAnimationPlayingChanged = animationPlayingCallback,
        )
    } else {
        AnimationContent(
            animationSource = animationInfo.source,
            transformation = transformation,
            effects = senseEffects,
            iterations = 1,
            isPlaying = isPlaying,
            onStart = { animationPlayingCallback(true) },
            onEnd = { animationPlayingCallback(false) }
        )
    }
}
