/*
 * Forwards the Boolean parameter to the repository's random-friend search; the use case returns
 * Unit.
 */
package app.invite.random

import domain.base.BaseUseCase

class SearchForRandomFriendUseCase(private val searcher: RandomFriendSearchRepository) :
    BaseUseCase<Boolean, Unit>() {

    override suspend fun execute(parameters: Boolean) {
        searcher.searchForRandomFriend(parameters)
    }
}
