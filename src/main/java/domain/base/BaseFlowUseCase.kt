/*
 * Base for use cases that return a Flow from execute.
 */
package domain.base

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

abstract class BaseFlowUseCase<Parameters, R> {
  abstract suspend fun execute(parameters: Parameters): Flow<R>

  suspend operator fun invoke(parameters: Parameters): Flow<R> = withContext(Dispatchers.Default) {
    // Cold flow: execute runs at collection, in the collector's context, not on
    // Dispatchers.Default.
    flow {
      emitAll(execute(parameters))
    }
  }
}
