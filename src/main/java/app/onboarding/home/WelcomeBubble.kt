/*
 * Shows a welcome bubble that greets the user by name and fades in and out on a low-stiffness
 * spring, so both transitions run slowly; the bubble is centered in the full area, then shifted
 * upward.
 */
package app.onboarding.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivelio.wory.R
import app.bubble.drawBubble

@Composable
fun showWelcomeBubble(
    visible: Boolean,
    userName: String
) {
    // When visible turns false, AnimatedVisibility plays the fade-out before it removes the
    // content.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = spring(stiffness = 50f)),
        exit = fadeOut(animationSpec = spring(stiffness = 50f))
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The user name fills the format argument of onborading_welcome; the -120 dp y offset
            // moves the bubble above center without changing its layout size.
            drawBubble(
                title = stringResource(R.string.onborading_welcome, userName),
                modifier = Modifier.offset(x = 0.dp, y = (-120).dp),
                subTitle = null,
            )
        }
    }
}
