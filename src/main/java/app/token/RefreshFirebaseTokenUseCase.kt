/*
 * Asks the repository to refresh the Firebase token, taking and returning nothing.
 */
package app.token

import domain.base.BaseUseCase

class RefreshFirebaseTokenUseCase(
    private val repository: GcmRepository,
) : BaseUseCase<Unit, Unit>() {
    override suspend fun execute(param: Unit) {
        repository.refreshFirebaseToken()
    }
}
