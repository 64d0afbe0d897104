package domain.senses

import domain.base.BaseUseCase
import quanevio.domain.SensePackRepository

/** The pack a sense belongs to, by the name the analytics events carry. */
class GetEventTrackerPackUseCase(private val repository: SensePackRepository) : BaseUseCase<Int, String>() {
    override suspend fun execute(parameters: Int): String = repository.findSensesPackName(parameters)
}
