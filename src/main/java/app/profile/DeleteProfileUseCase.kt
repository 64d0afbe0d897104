/*
 * Deletes the profile by delegating to the auth repository; the use case takes no input.
 */
package app.profile

import app.auth.AuthRepositoryImpl
import app.auth.usecase.AuthRepository
import domain.base.BaseUseCase

/**
 * Usecase для удаления профиля
 */
class DeleteProfileUseCase(
    private val repository: AuthRepository,
) : BaseUseCase<Unit, Unit>() {
    override suspend fun execute(params: Unit) {
        // Needs an AuthRepositoryImpl instance; any other AuthRepository makes the cast throw.
        return (repository as AuthRepositoryImpl).deleteProfile()
    }
}
