package com.mivelio.wory.core.interactor

import com.mivelio.wory.core.error.Failure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * run() works off the main thread; invoke() hands its Result to onResult on the main thread, so
 * callers may set LiveData values there.
 */
abstract class UseCase<out Type, in Params> {

    abstract suspend fun run(params: Params): Result<Failure, Type>

    operator fun invoke(params: Params, onResult: (Result<Failure, Type>) -> Unit = {}): Job =
        CoroutineScope(Dispatchers.Main).launch {
            onResult(withContext(Dispatchers.IO) { run(params) })
        }

    class None
}
