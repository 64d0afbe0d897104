/*
 * Use case that increments a session counter held in the repository's storage, taking and
 * returning nothing.
 */
package domain.session

import domain.base.BaseUseCase
import app.util.DependencyHolder as SessionRepository

class IncrementSessionsCountUseCase(
    private val repository: SessionRepository
) : BaseUseCase<Unit, Unit>() {

    override suspend fun execute(params: Unit) {
        repository.storage.increment()
    }
}
