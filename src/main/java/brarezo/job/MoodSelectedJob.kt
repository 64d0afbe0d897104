/*
 * Records the mood for the currently selected pack in a copied map, then publishes a new state.
 */
package brarezo.job

import com.mivelio.feature.brareZo.ui.BrareZoViewModel
import app.mood5.MoodTypeUiModel

class MoodSelectedJob(
    private val viewModel: BrareZoViewModel,
    private val mood: MoodTypeUiModel
) {
    suspend fun run() {
        val currentState = checkNotNull(viewModel.stateFlow.value)
        val newSelectedMoodTypes = currentState.selectedMoodType.toMutableMap().also {
            // replace only updates an existing key; an absent pack index stays unset.
            it.replace(currentState.selectedPackIndex, mood)
        }

        viewModel.stateFlow.apply {
            value = currentState.copy(selectedMoodType = newSelectedMoodTypes.toMap())
        }
    }
}
