/*
 * Use case that takes no input and passes the permission refresh to BiometryRepository.
 */
package feature.biometry.domain

import domain.base.BaseUseCase

class RefreshPermissionsUseCase(private val repository: BiometryRepository) : BaseUseCase<Unit, Unit>() {
    override suspend fun execute(parameters: Unit) = repository.refreshPermissions()
}
