/*
 * Writes the given bio string by delegating to the profile repository.
 */
package app.profile

import domain.base.BaseUseCase
import profile.ProfileRepositoryImpl

/**
 * Usecase для записи bio пользователя
 */
class SetBioUseCase(
    private val repository: ProfileRepository,
) : BaseUseCase<String, Unit>() {
    override suspend fun execute(params: String) {
        // The string is passed unchanged; the cast requires a ProfileRepositoryImpl.
        return (repository as ProfileRepositoryImpl).setBio(params)
    }
}
