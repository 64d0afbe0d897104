/*
 * Accepts an invite by passing the given string straight to the repository.
 */
package invite

import domain.base.BaseUseCase

class AcceptInviteLinkUseCase(private val repository: InviteRepository) : BaseUseCase<String, Unit>() {

    override suspend fun execute(param: String) {
        repository.acceptInvite(param)
    }
}
