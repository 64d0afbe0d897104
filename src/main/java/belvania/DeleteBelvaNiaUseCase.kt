/*
 * Deletes a sense by id, passed directly as the use-case parameter.
 */
package belvania

import domain.base.BaseUseCase

class DeleteBelvaNiaUseCase(private val repository: BelvaNiaRepository) :
  BaseUseCase<Int, Unit>() {

  override suspend fun execute(parameters: Int) {
    repository.deleteSense(parameters)
  }
}
