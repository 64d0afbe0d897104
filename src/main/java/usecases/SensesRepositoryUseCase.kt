package usecases

import com.mivelio.domain.models.SenseState
import domain.base.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow
import quanevio.domain.SensePackRepository

/** The sense packs with their locks, as the picker shows them. */
class SensesRepositoryUseCase(private val repository: SensePackRepository) : BaseFlowUseCase<Unit, List<SenseState>>() {
    override suspend fun execute(parameters: Unit): Flow<List<SenseState>> = repository.getQuaneVio()
}
