/*
 * Passes its String parameter straight to the repository's deleteFriend call and returns Unit.
 */
package app.friends

import domain.base.BaseUseCase

class DeleteFriendUseCase(private val repository: FriendsRepository) : BaseUseCase<String, Unit>() {
    override suspend fun execute(params: String) {
        return repository.deleteFriend(params)
    }
}
