/*
 * Provides helpers for view models that pick moods across packs: one finds the pack holding a mood
 * type, the other builds a per-pack selection map.
 */
package brarezo.job

import androidx.lifecycle.ViewModel
import com.mivelio.domain.models.MoodType
import app.mood5.MoodTypePackUiModel
import app.mood5.MoodTypeUiModel

abstract class PackSelectionViewModel : ViewModel() {
    fun buildSelectedMoodsByPack(
        selectedType: MoodType,
        packIndex: Int,
        packs: List<MoodTypePackUiModel>
    ): Map<Int, MoodTypeUiModel> {
        // For example, with 4 packs and packIndex 2 containing selectedType, the result is {0:
        // pack0 mood[1], 1: pack1 mood[0], 2: the match, 3: pack3 mood[1]}. A missing match falls
        // back to the same default, more than 4 packs reach error(), and a pack with too few moods
        // throws.
        return (0 until packs.size).map { currentPackIndex ->
            val mood = if (currentPackIndex == packIndex) {
                packs[packIndex].moodTypes.find { it.type == selectedType }
            } else {
                null
            } ?: when (currentPackIndex) {
                // Default mood of a pack when the selected type is not in it
                0, 2, 3 -> packs[currentPackIndex].moodTypes[1]
                1 -> packs[currentPackIndex].moodTypes[0]
                else -> error("unsupported pack index $currentPackIndex")
            }

            currentPackIndex to mood
        }.toMap()
    }

    /**
     * Returns the first pack whose moods include selectedType, or the last index if none do, which
     * is -1 for an empty list.
     */
    fun indexOfPackWithMood(selectedType: MoodType, packs: List<MoodTypePackUiModel>): Int {
        return packs
            .map { pack -> pack.moodTypes.map { it.type } }
            .indexOfFirst { it.contains(selectedType) }
            .takeIf { it != -1 }
            ?: (packs.size - 1)
    }
}
