package usecases

import domain.base.BaseFlowUseCase
import feature.biometry.domain.BiometryRepository
import kotlinx.coroutines.flow.Flow

/** Whether the heart-rate permission is granted, so the profile can show the user's bpm. */
class StatsFlowUseCase(private val repository: BiometryRepository) : BaseFlowUseCase<Unit, Boolean?>() {
    override suspend fun execute(parameters: Unit): Flow<Boolean?> = repository.observePermissionsGranted()
}
