package senseanimation

import androidx.compose.runtime.Composable
import animation.SenseTransformation
import app.home.lottie.UserSenseAnimation
import com.mivelio.domain.models.AnimationInfo

/** The user's sense flying to a friend, played once (a long sense's start and end, its loop passed over); tells when it plays and stops. */
@Composable
fun SenseAnimation(
    animationInfo: AnimationInfo,
    target: SenseTransformation,
    isPlaying: Boolean,
    onPlayingChanged: (Boolean) -> Unit,
) = UserSenseAnimation(animationInfo, 0L, isPlaying, target, onPlayingChanged)
