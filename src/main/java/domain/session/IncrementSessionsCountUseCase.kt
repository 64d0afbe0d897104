package domain.session

import domain.base.BaseUseCase
import data.SessionRepository

/**
 * Takes no input and returns nothing; it only bumps the stored session count.
 */
class IncrementSessionsCountUseCase(
    private val repository: SessionRepository
) : BaseUseCase<Unit, Unit>() {

    override suspend fun execute(params: Unit) {
        repository.storage.incrementSessionsCount()
    }
}
