/*
 * Shows sense animation states one at a time through showBlurOverlay. A remembered index advances
 * on timers for Initial items, or when the overlay reports that playback stopped. Once it equals
 * the list size, onFinished is called.
 */
package app.chat.senseanimation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay

@Composable
fun ChatSenseAnimationControllerWidget(
    items: List<SenseAnimationState2>,
    onAnimationStarted: () -> Unit,
    onFinished: () -> Unit,
    onCancel: () -> Unit,
) {
    // Index of the item currently shown; it moves on as each step ends.
    val count = remember { mutableStateOf(0) }
    if (count.value == items.size) {
        onFinished()
    }

    // Reads items[0], so the list must not be empty; with Initial first, the index goes to 1 after
    // 30 ms, then to 2 after another 600 ms.
    if (items[0] is SenseAnimationState2.Initial) {
        LaunchedEffect(Unit) {
            delay(30L)
            count.value = count.value + 1

            delay(600L)
            count.value = count.value + 1
        }
    }

    if (count.value == items.lastIndex){
        if (items[count.value] is SenseAnimationState2.Initial){
            LaunchedEffect(Unit){
                delay(600L)
                count.value = count.value + 1
            }
        }
    }

    // With 3 items and count 3, the index is clamped to 2, so the last item stays shown while
    // onFinished runs.
    val animationItem = items[if (count.value > items.lastIndex) items.lastIndex else count.value]
    showBlurOverlay(
        animationItem,
        onAnimationPlayingStateChange = {
            if (!it) {
                count.value = count.value + 1
            } else {
                onAnimationStarted()
            }
        },
        action = onCancel
    )
}
