/*
 * Shows content with vertical slide animations. The box variant slides its content in from one
 * full height below its resting place, and back out to the same spot, over 700 ms.
 */
package app.paywall7

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.IntOffset

@Composable
fun AnimatedVisibilityDefault(visible: Boolean) {
	FadeVisibilityFlag(visible) {
		PlaceholderScreens.instance.PlaceholderContent()
	}
}

@Composable
fun AnimatedVisibilityBox(
	visible: Boolean,
	content: @Composable () -> Unit
) {
	// One spec is shared by enter and exit, so both slides last 700 ms.
	val defaultTween = tween<IntOffset>(durationMillis = 700)
	AnimatedVisibility(
		visible = visible,
		enter = slideInVertically(
			animationSpec = defaultTween,
			initialOffsetY = EnterOffset
		),
		exit = slideOutVertically(
			animationSpec = defaultTween,
			targetOffsetY = ExitOffset
		)
	) {
		content()
	}
}
