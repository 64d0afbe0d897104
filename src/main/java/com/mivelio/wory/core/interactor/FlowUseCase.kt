/*
 * Base for use cases that return a Flow and can be called like a function.
 */
package com.mivelio.wory.core.interactor

import kotlinx.coroutines.flow.Flow

abstract class FlowUseCase<out RESULT> {
    abstract fun run(): Flow<RESULT>

    operator fun invoke(): Flow<RESULT> = run()
}
