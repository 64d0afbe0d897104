/*
 * Takes no input and only triggers the repository's refreshChatInfo call, returning Unit.
 */
package app.friends

import domain.base.BaseUseCase

class RefreshFriendChatInfoUseCase(private val repository: FriendsRepository) : BaseUseCase<Unit, Unit>() {
    override suspend fun execute(params: Unit) {
        return repository.refreshChatInfo()
    }
}
