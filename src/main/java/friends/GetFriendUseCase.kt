/*
 * Looks up one friend by id through the repository's suspending lookup.
 */
package friends

import com.mivelio.domain.models.Friend
import domain.base.BaseUseCase
import friends.data.FriendsRepositoryImpl

class GetFriendUseCase(private val repository: FriendsRepositoryImpl) : BaseUseCase<String, Friend>() {
    /**
     * Fails when the id is not among the current friends.
     */
    override suspend fun execute(parameters: String): Friend = repository.getFriendById(parameters)
}
