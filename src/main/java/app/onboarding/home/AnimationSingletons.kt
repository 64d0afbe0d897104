/*
 * Holds a reusable composable lambda, run inside an AnimatedVisibilityScope, that draws Tail
 * padded by 3 dp horizontally and vertically.
 */
package app.onboarding.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.bubble.drawTail as Tail

internal val AnimationPreviewContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Tail(
        modifier = Modifier.padding(horizontal = 3.dp, vertical = 3.dp)
    )
}
