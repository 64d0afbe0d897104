package app.pack

import app.mood3.MoodListState
import app.mood5.MoodTypePackUiModel

/** The mood packs as the pickers show them. */
interface PackMapper {
    fun mapPacks(packs: List<MoodListState>): List<MoodTypePackUiModel>
}
