/*
 * Like SharedFlowUseCase, except that building the flow may suspend.
 */
package com.mivelio.wory.core.interactor

import kotlinx.coroutines.flow.Flow

abstract class StateFlowUseCase<out T> {
    abstract suspend fun run(): Flow<T>

    suspend operator fun invoke(): Flow<T> = run()
}
