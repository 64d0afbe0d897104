/*
 * Turns each incoming profile into one list of four mood-list states and emits it downstream. It
 * picks the palette matching the profile's moodColor, builds a MoodEntity for every mood in each
 * category with an animation from the repository's loader and effects from its layer factory,
 * converts them to entries with the pack mapper's inner mapper, and wraps each category's entries
 * in a MoodListState.
 */
package mood.data

import android.graphics.Color
import app.mood2.MoodCategory
import app.mood3.MoodListState
import app.vibe.MoodColor
import app.vibe.MoodEntity
import app.vibe.SenseRequest
import kotlinx.coroutines.flow.FlowCollector
import mood.data2.MoodPackMapperImpl
import profile2.ProfileEntity

class MoodPacksCollector(
    private val collector: FlowCollector<List<MoodListState>>,
    private val mapper: MoodPacksRepository
) : FlowCollector<ProfileEntity> {
    override suspend fun emit(value: ProfileEntity) {
        val categories = listOf(
            MoodCategory.ANGRY,
            MoodCategory.SAD,
            MoodCategory.OK,
            MoodCategory.HAPPY
        )
        // Falls back to SUNNY when no palette's moodId equals the profile's moodColor.
        val palette = MoodColor.values().firstOrNull { it.moodId == value.moodColor }
            ?: MoodColor.SUNNY
        val list = categories.map { category ->
            val moods = category.moods.map { mood ->
                val animation = mapper.packLoader(mood)
                val active = Color.parseColor(palette.hex)
                val shadow = Color.parseColor(palette.shadowHex)
                MoodEntity(
                    color = palette,
                    null,
                    type = mood,
                    animationInfo = SenseRequest(
                        source = animation,
                        effects = mapper.iconResolver(
                            mood = mood,
                            faceColorIdToReplace = active,
                            replaceColorToFaceId = shadow
                        )
                    )
                )
            }
            val list = (mapper.moodPackMapper as MoodPackMapperImpl).mapper.toMoodEntries(moods)
            // The output follows the category order ANGRY, SAD, OK, HAPPY, so every emitted list
            // holds exactly four states in that order.
            when (category) {
                MoodCategory.HAPPY -> MoodListState.Failed(
                    list,
                )

                MoodCategory.ANGRY -> MoodListState.Loading(
                    list
                )

                MoodCategory.SAD -> MoodListState.Loaded(
                    list
                )

                MoodCategory.OK -> MoodListState.Empty(
                    list
                )
            }
        }
        collector.emit(list)
    }
}
