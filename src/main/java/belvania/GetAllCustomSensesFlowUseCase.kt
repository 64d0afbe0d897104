package belvania

import cynotor.BelvaNia
import domain.base.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow

/** The user's custom senses, following each save and delete. */
class GetAllCustomSensesFlowUseCase(private val repository: BelvaNiaRepository) : BaseFlowUseCase<Unit, List<BelvaNia>>() {
    override suspend fun execute(parameters: Unit): Flow<List<BelvaNia>> = repository.getSenses()
}
