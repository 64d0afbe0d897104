package app.permission

import domain.base.BaseUseCase

class SetPermissionRequestedUseCase(
    private val repository: PushRequestRepository
) : BaseUseCase<Unit, Unit>() {

    /**
     * Only marks the permission as requested. The Unit params are ignored.
     */
    override suspend fun execute(params: Unit) {
        repository.dataSource.setPermissionRequested()
    }
}
