package uistate

import com.mivelio.domain.models.Mood
import com.mivelio.domain.models.MoodColor
import zone.ZoneProvider

/** The colour picker: the user's mood in the picked colour, the colours on offer, and the picked and saved colours. */
data class ColorPickerState(
    val selectedColor: Int,
    val mood: Mood,
    val moods: List<MoodColor>,
    val selectedColorId: Int,
    val currentColorId: Int,
) {
    /** The colours on offer, as the screen's grid shows them. */
    val colors get() = moods

    /** The colour the user has saved: Save is offered only for another one. */
    val savedColor get() = currentColorId

    /** The picture of the user's mood, drawn in each colour. */
    val moodType get() = ZoneProvider().valueFor(mood.type)

    fun selectedMoodColor(): MoodColor? = moods.firstOrNull { it.color == selectedColor }
}
