/*
 * Changes the user's mood through the mood repository, then copies the new mood into the chat
 * profile repository.
 */
package app.chat

import com.mivelio.domain.models.MoodType
import domain.base.BaseUseCase
import mood.domain.MoodRepository

class ChatChangeMoodUseCase(
    private val repository: MoodRepository,
    private val chatProfileRepository: ChatProfileRepository
) : BaseUseCase<ChatChangeMoodUseCase.ChangeMoodParams, Unit>() {

    override suspend fun execute(params: ChangeMoodParams) {
        // The chat profile is updated only after this call returns without throwing.
        repository.changeMood(params.mood, params.moodMessage, params.tags)
        chatProfileRepository.updateMood(params.mood)
    }

    class ChangeMoodParams(
        val mood: MoodType,
        val moodMessage: String,
        val tags: Collection<String>?
    )
}
