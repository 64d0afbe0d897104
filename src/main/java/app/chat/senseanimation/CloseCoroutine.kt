/*
 * Resets the animation controller's UI state to a freshly defaulted
 * ChatSenseAnimationControllerState.
 */
package app.chat.senseanimation

import com.mivelio.wory.feature.chat.ui.senseAnimation.ChatSenseAnimationControllerViewModel

internal fun ChatSenseAnimationControllerViewModel.close() {
    mutableUiState.value = ChatSenseAnimationControllerState()
}
