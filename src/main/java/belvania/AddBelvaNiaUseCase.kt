/*
 * Adds one sense through the repository; the inherited invoke runs it on Dispatchers.Default and
 * returns any failure as a Result.
 */
package belvania

import domain.base.BaseUseCase

class AddBelvaNiaUseCase(
  private val repository: BelvaNiaRepository
) : BaseUseCase<AddBelvaNiaUseCase.AddBelvaNiaParams, Unit>() {

  override suspend fun execute(parameters: AddBelvaNiaParams) {
    repository.addSense(parameters.senseId, parameters.name, parameters.description)
  }

  class AddBelvaNiaParams(val senseId : Int, val name: String, val description: String)
}
