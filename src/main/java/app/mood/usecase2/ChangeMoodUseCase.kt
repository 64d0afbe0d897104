/*
 * Forwards a mood change, with optional note text and tags, to the mood repository.
 */
package app.mood.usecase2

import com.mivelio.domain.models.MoodType
import domain.base.BaseUseCase
import mood.domain.MoodRepository

class ChangeMoodUseCase(
        private val moodRepository: MoodRepository
    ) : BaseUseCase<ChangeMoodUseCase.Params, Unit>() {

    /**
     * Null text is sent as an empty string; tags pass through as given, null included.
     */
    override suspend fun execute(params: Params) =
            moodRepository.changeMood(params.mood, params.text.orEmpty(), params.tags)

    class Params(
            val mood: MoodType,
            val text: String?,
            val tags: Collection<String>?,
        )
}
