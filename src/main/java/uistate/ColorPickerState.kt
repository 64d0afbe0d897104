package uistate

import com.mivelio.domain.models.Mood
import com.mivelio.domain.models.MoodColor

/** The colour picker: the user's mood in the picked colour, the colours on offer, and the picked and saved colours. */
data class ColorPickerState(
    val selectedColor: Int,
    val mood: Mood,
    val moods: List<MoodColor>,
    val selectedColorId: Int,
    val currentColorId: Int,
) {
    fun selectedMoodColor(): MoodColor? = moods.firstOrNull { it.color == selectedColor }
}
