/*
 * WorkManager job that runs SaveBpmUseCase once with Unit. It reports success whenever that call
 * returns without throwing, so completed work is not retried.
 */
package com.mivelio.feature.biometry.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import feature.biometry.domain.SaveBpmUseCase

class BpmWorker(
    appContext: Context, workerParams: WorkerParameters,
    private val useCase: SaveBpmUseCase,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        useCase(Unit)
        return Result.success()
    }
}
