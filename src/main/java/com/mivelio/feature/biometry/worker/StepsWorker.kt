/*
 * WorkManager job that runs SaveStepsUseCase once with Unit. It reports success whenever that call
 * returns without throwing, so completed work is not retried.
 */
package com.mivelio.feature.biometry.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import feature.biometry.domain.SaveStepsUseCase

class StepsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val useCase: SaveStepsUseCase,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        useCase(Unit)
        return Result.success()
    }
}
