/*
 * Emits a copy of the state with a new selectedPackIndex, and throws while the state is null.
 */
package app.chat.mood

import com.mivelio.wory.feature.chat.ui.brareZo.ChatBrareZoViewModel

internal suspend fun ChatBrareZoViewModel.currentPackChanged(packIndex: Int) {
    mutableState.emit(
        checkNotNull(mutableState.value).copy(
            selectedPackIndex = packIndex,
        )
    )
}
