/*
 * Emits a copy of the state with new message text, and throws while the state is null.
 */
package app.chat.mood

import com.mivelio.wory.feature.chat.ui.brareZo.ChatBrareZoViewModel

internal suspend fun ChatBrareZoViewModel.messageChanged(message: String) {
    mutableState.emit(
        checkNotNull(mutableState.value).copy(
            message = message,
        )
    )
}
