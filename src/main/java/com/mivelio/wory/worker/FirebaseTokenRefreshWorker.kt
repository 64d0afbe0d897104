/*
 * Background work that runs the token refresh use case once with Unit and then reports success to
 * WorkManager.
 */
package com.mivelio.wory.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.token.RefreshFirebaseTokenUseCase

class FirebaseTokenRefreshWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val useCase: RefreshFirebaseTokenUseCase,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        useCase(Unit)
        // Reached after the use case returns, whatever it returned.
        return Result.success()
    }
}
