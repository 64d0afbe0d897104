package domain

import belvania.BelvaNiaAnimationsRepository
import cynotor.BelvaNiaAnimation
import domain.base.BaseUseCase

/** The senses a custom sense can be made of, animated towards the friend with the given id. */
class SensesRepository(private val repository: BelvaNiaAnimationsRepository) : BaseUseCase<String, List<BelvaNiaAnimation>>() {
    override suspend fun execute(parameters: String): List<BelvaNiaAnimation> = repository.getCustomSensesAnimations(parameters)
}
