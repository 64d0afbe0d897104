/*
 * A use case whose invoke() returns run()'s flow without suspending.
 */
package com.mivelio.wory.core.interactor

import kotlinx.coroutines.flow.Flow

abstract class SharedFlowUseCase<out T> {
    abstract fun run(): Flow<T>

    operator fun invoke(): Flow<T> = run()
}
