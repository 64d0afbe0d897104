/*
 * Immutable screen state in which selectedMoodType holds one chosen mood per pack index.
 */
package brarezo.job

import com.mivelio.domain.models.MoodType
import app.mood5.MoodTypePackUiModel
import app.mood5.MoodTypeUiModel

data class BrareZoState(
    val packs: List<MoodTypePackUiModel>,
    val selectedPackIndex: Int,
    val selectedMoodType: Map<Int, MoodTypeUiModel>,
    val message: String?,
    val profileMoodType: MoodType?,
    val lastMoodType: MoodType?
) {
    fun selectedPack(): MoodTypeUiModel {
        // Throws IllegalStateException when the selected pack index has no entry in
        // selectedMoodType.
        return checkNotNull(selectedMoodType[selectedPackIndex])
    }
}
