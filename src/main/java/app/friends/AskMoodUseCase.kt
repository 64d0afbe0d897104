/*
 * Passes its String parameter unchanged to the repository's askMood call and returns Unit.
 */
package app.friends

import domain.base.BaseUseCase

class AskMoodUseCase(private val repository: FriendsRepository) : BaseUseCase<String, Unit>() {
    override suspend fun execute(params: String) {
        return repository.askMood(params)
    }
}
