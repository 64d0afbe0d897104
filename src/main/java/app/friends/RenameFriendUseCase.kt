/*
 * Unpacks a RenameParams holding id and name and hands both, in that order, to
 * repository.renameFriend.
 */
package app.friends

import domain.base.BaseUseCase

class RenameFriendUseCase(private val repository: FriendsRepository) : BaseUseCase<RenameFriendUseCase.RenameParams, Unit>() {
    override suspend fun execute(params: RenameParams) {
        return repository.renameFriend(params.id, params.name)
    }
    class RenameParams (val id:String, val name:String)
}
