/*
 * Turns each mood list state into a pack UI model. The kind of state picks the pack icon, and each
 * mood in that state's list becomes a mood UI model. Labels come from the injected provider, and
 * positions come from the companion table, indexed by pack order and then mood order.
 */
package app.pack

import androidx.compose.ui.geometry.Offset
import app.mood3.MoodListState
import app.mood5.MoodTypePackUiModel
import app.mood5.MoodTypeUiModel
import app.ui.username.UsernameLabelProvider
import com.mivelio.wory.R

class PackMapperImpl(
    private val labelProvider: UsernameLabelProvider
) : PackMapper {

    /**
     * Pack index i and mood index i3 both index moodPositions. The input can therefore hold at
     * most four packs, with at most four moods in the first pack and three in each other pack;
     * more throws IndexOutOfBoundsException. A null animation throws IllegalStateException. For
     * example, the second pack's first mood lands at (0.5, -0.5).
     */
    override fun mapPacks(packs: List<MoodListState>): List<MoodTypePackUiModel> =
        packs.mapIndexed { i, moodTypes ->
            MoodTypePackUiModel(
                when (moodTypes) {
                    is MoodListState.Loading -> R.drawable.ic_pack_angry
                    is MoodListState.Loaded -> R.drawable.ic_pack_sad
                    is MoodListState.Empty -> R.drawable.ic_pack_ok
                    is MoodListState.Failed -> R.drawable.ic_pack_happy
                },
                moodTypes.moods.mapIndexed { i3, mood ->
                    MoodTypeUiModel(
                        mood.type.bodyColor,
                        labelProvider.labelFor(mood.type),
                        mood.type,
                        moodPositions[i][i3],
                        mood.animation ?: error("Required value was null."),
                        mood.color
                    )
                })
        }

    companion object {
        // Relative positions of the moods inside each pack, indexed by pack and mood
        val moodPositions = listOf(
            listOf(
                Offset(-0.5f, -0.7f),
                Offset(0.5f, -0.5f),
                Offset(-0.3f, 0.3f),
                Offset(0.5f, 0.6f)
            ),
            listOf(
                Offset(0.5f, -0.5f),
                Offset(-0.5f, -0.2f),
                Offset(0.2f, 0.5f)
            ),
            listOf(
                Offset(-0.5f, -0.5f),
                Offset(0.5f, -0.2f),
                Offset(-0.2f, 0.5f)
            ),
            listOf(
                Offset(-0.5f, -0.5f),
                Offset(0.5f, -0.3f),
                Offset(0.0f, 0.5f)
            )
        )
    }
}
