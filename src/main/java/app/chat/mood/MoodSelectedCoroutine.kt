/*
 * Records a mood for the current pack only. It copies the map so that other packs keep their
 * choices and a new map is emitted. It throws while the state is null.
 */
package app.chat.mood

import app.mood5.MoodTypeUiModel
import com.mivelio.wory.feature.chat.ui.brareZo.ChatBrareZoViewModel

internal suspend fun ChatBrareZoViewModel.moodSelected(mood: MoodTypeUiModel) {
    val current = checkNotNull(mutableState.value)
    val selectedMoodType = current.selectedMoodType.toMutableMap()
    selectedMoodType[current.selectedPackIndex] = mood

    mutableState.emit(
        current.copy(
            selectedMoodType = selectedMoodType.toMap(),
        )
    )
}
