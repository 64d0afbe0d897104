/*
 * Compose helpers for showing and covering content: a fade wrapper around AnimatedVisibility, a
 * full-area dim, and a loading slot whose lambda fits AnimatedVisibility's content.
 */
package app.paywall7

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.textfield.OverlayBackground

/**
 * Fades content in while visible is true and out when it turns false.
 */
@Composable
fun FadeVisibilityFlag(visible: Boolean, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // AnimatedVisibility keeps content composed until the fade-out ends, then removes it.
    AnimatedVisibility(visible = visible, modifier = modifier, enter = fadeIn(), exit = fadeOut()) {
        content()
    }
}

class PlaceholderScreens {
    /**
     * Dims the whole area behind it.
     */
    @Composable
    fun PlaceholderContent() {
        Box(Modifier.fillMaxSize().background(OverlayBackground))
    }

    companion object {
        /**
         * Shared receiver, needed because PlaceholderContent is a member function.
         */
        val instance = PlaceholderScreens()
    }
}

object LoadingScreens {
    /**
     * The receiver matches AnimatedVisibility's content slot, and the lambda always passes visible
     * = true, so only the caller's visibility shows or hides it.
     */
    val loadingContent: @Composable AnimatedVisibilityScope.() -> Unit = { LoadingOverlay(visible = true) }
}
