/*
 * Use case with no parameters that forwards to the repository's saveSteps.
 */
package feature.biometry.domain

import domain.base.BaseUseCase

class SaveStepsUseCase(private val repository: BiometryRepository) : BaseUseCase<Unit, Unit>() {
    override suspend fun execute(parameters: Unit) = repository.saveSteps()
}
