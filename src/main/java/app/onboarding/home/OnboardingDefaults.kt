package app.onboarding.home

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset

// Slow spring for animating offsets
val bubbleSize: SpringSpec<DpOffset> = spring(
    stiffness = 50f,
    visibilityThreshold = DpOffset.VisibilityThreshold
)

// Pages slide in and out on the same slow spring
val slideAnimationSpec: SpringSpec<IntOffset> = spring(
    stiffness = 50f,
    visibilityThreshold = IntOffset.VisibilityThreshold
)
