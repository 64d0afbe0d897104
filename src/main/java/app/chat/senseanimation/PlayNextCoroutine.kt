/*
 * Makes the entry after position index in the given state's order current, copying the rest of
 * that state; index + 1 must exist in the order.
 */
package app.chat.senseanimation

import com.mivelio.wory.feature.chat.ui.senseAnimation.ChatSenseAnimationControllerViewModel

internal fun ChatSenseAnimationControllerViewModel.playNext(
    entry: ChatSenseAnimationControllerState,
    index: Int
) {
    mutableUiState.value = entry.copy(currentAnimationId = entry.animationOrder[index + 1].messageId)
}
