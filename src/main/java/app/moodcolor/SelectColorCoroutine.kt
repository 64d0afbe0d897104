/*
 * Replaces the picker's whole ui state with the given color state.
 */
package app.moodcolor

import com.mivelio.wory.ui.mood.color.MoodColorPickerViewModel
import uistate.ColorPickerState

class SelectColorCoroutine(
    private val viewModel: MoodColorPickerViewModel,
    private val color: ColorPickerState
) {

    suspend fun run() {
        viewModel.uiState.value = color
    }
}
