/*
 * Answers whether the user is authorized by asking AuthRepository; it takes no parameters.
 */
package authusecase

import app.auth.usecase.AuthRepository
import domain.base.BaseUseCase

class AuthorizedUseCase(private val repository: AuthRepository) : BaseUseCase<Unit, Boolean>() {
    override suspend fun execute(parameters: Unit): Boolean = repository.isAuthorized()
}
