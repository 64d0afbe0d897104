package app.onboarding.home

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.ui.unit.DpOffset

// Slow spring for animating offsets
val bubbleSize: SpringSpec<DpOffset> = spring(
    stiffness = 50f,
    visibilityThreshold = DpOffset.VisibilityThreshold
)
