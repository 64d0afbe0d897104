/*
 * Takes no input and returns nothing. When executed, it reaches through the repository's data
 * source and records that the push request has been made.
 */
package app.permission

import app.permission.data.PermissionRequestRepositoryImpl as PushRequestRepository
import domain.base.BaseUseCase

class SetPermissionRequestedUseCase(
    private val repository: PushRequestRepository
) : BaseUseCase<Unit, Unit>() {

    override suspend fun execute(params: Unit) {
        repository.dataSource.setPushRequested()
    }
}
