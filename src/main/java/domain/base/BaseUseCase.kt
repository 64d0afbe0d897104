package domain.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseUseCase<Parameters, R> {

  private val dispatcher: CoroutineDispatcher = Dispatchers.Default

  abstract suspend fun execute(parameters: Parameters): R

  // Runs execute on the dispatcher and wraps any failure in a Result.
  suspend operator fun invoke(parameters: Parameters) = withContext(dispatcher) {
    // runCatching catches every Throwable, including CancellationException, so callers also
    // receive cancellation as a failure Result.
    runCatching {
        execute(parameters)
    }
  }

}
