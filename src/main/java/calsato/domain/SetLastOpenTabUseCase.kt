/*
 * Saves, through the repository, which tab index was last open for a friend id by passing both
 * input values on.
 */
package calsato.domain

import domain.base.BaseUseCase

class SetLastOpenTabUseCase(
    private val repository: LastOpenSenseTabRepository
) : BaseUseCase<SetLastOpenTabUseCase.Input, Unit>() {

    class Input(val friendId: String, val tabIndex: Int)

    override suspend fun execute(input: Input) {
        repository.setLastOpenForFriend(input.friendId, input.tabIndex)
    }
}
