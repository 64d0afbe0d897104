/*
 * Holds the picker state. selectedMoodType maps each pack index to its chosen mood, and
 * selectedMood() throws IllegalStateException when the current pack has no entry.
 */
package app.chat.mood

import com.mivelio.domain.models.Friend
import com.mivelio.domain.models.MoodType
import app.mood5.MoodTypePackUiModel
import app.mood5.MoodTypeUiModel

data class ChatBrareZoState(
    val friend: Friend,
    val packs: List<MoodTypePackUiModel>,
    val selectedPackIndex: Int,
    val selectedMoodType: Map<Int, MoodTypeUiModel>,
    val message: String,
    val profileMoodType: MoodType?,
    val lastMoodType: MoodType?
) {
    fun selectedMood(): MoodTypeUiModel = checkNotNull(selectedMoodType[selectedPackIndex])
}
