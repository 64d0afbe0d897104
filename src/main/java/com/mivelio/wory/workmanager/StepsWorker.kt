/*
 * Reads today's step total from the Google Fit history client and uploads it to the server as a
 * periodic background job. doWork checks the stored token, starts the read and then blocks on a
 * one-shot latch. The completion listener either releases the latch itself or passes the total to
 * onResultObtained, which uploads on an IO coroutine and releases the latch when done. The
 * volatile sent flag, set only after a successful upload, decides between success and retry. The
 * companion schedules the job as unique periodic work that needs a network connection.
 */
package com.mivelio.wory.workmanager

import android.content.Context
import android.content.SharedPreferences
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mivelio.wory.core.interactor.retryIO
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.utils.HashUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.gson.JsonObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Runs as a WorkManager worker and gets its dependencies through Koin injection.
 */
class StepsWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters), KoinComponent {

    private val api: Api by inject()
    private val preferences: SharedPreferences by inject()
    /**
     * Read once, on first access; an empty value makes doWork return failure without reading any
     * steps.
     */
    private val token: String by lazy { preferences.getString("token", "")!! }

    private var totalSteps: Int = 0

    /**
     * Each branch of the completion listener releases this latch once, and it is never reset, so
     * one instance serves one run.
     */
    private val done = CountDownLatch(1)

    /**
     * Written by the IO coroutine and read by the worker thread after the latch opens, hence
     * volatile.
     */
    @Volatile
    private var sent: Boolean = false

    override fun doWork(): Result {
        if (token.isNotEmpty()) {
            val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(context)

            lastSignedInAccount?.let {
                Fitness.getHistoryClient(context, it)
                    .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val totalResult: DataSet? = task.result
                            totalResult?.let {
                                // An empty dataset gives 0; otherwise the steps field of the first
                                // data point is used, so a point holding 4213 gives 4213.
                                totalSteps = if (it.isEmpty) 0 else {
                                    it.dataPoints[0].getValue(Field.FIELD_STEPS).asInt()
                                }
                                onResultObtained(totalSteps)
                            } ?: done.countDown()
                        } else {
                            Timber.e(task.exception.toString())
                            done.countDown()
                        }
                    }
                    .addOnFailureListener {
                        Timber.e(it.toString())
                    }
            }

            // Waits until the steps are read and sent; a failed read or upload asks for a retry.
            // With no signed-in account nothing is read and success is still returned.
            if (lastSignedInAccount != null) done.await()
            return if (lastSignedInAccount == null || sent) Result.success() else Result.retry()
        }

        // With no stored token, no read is attempted and the run ends as failure rather than
        // retry.
        return Result.failure()
    }

    companion object {

        private const val UNIQUE_NAME = "com.mivelio.wory.workmanager.StepsWatcher"
        private const val repeatIntervalMin = 15L
        private const val flexIntervalMin = 2L

        @Volatile
        private var instance: StepsWorker? = null

        fun getInstance(
            context: Context,
            parameters: WorkerParameters
        ): StepsWorker {
            // The first caller creates the worker while synchronized on the companion. Later calls
            // return that cached instance whatever context or parameters they pass.
            return instance ?: synchronized(this) {
                instance ?: StepsWorker(context, parameters).also {
                    instance = it
                }
            }
        }

        fun enqueueSelf(context: Context) {
            // With KEEP, an already-enqueued job under this name is left as it is, so repeated
            // calls do not reset the schedule.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                UNIQUE_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                getOwnWorkRequest()
            )
        }

        private fun getOwnWorkRequest(): PeriodicWorkRequest {
            // The work runs once per 15-minute period, within the last 2 minutes of each period.
            val workRequest = PeriodicWorkRequest.Builder(
                StepsWorker::class.java,
                repeatIntervalMin,
                TimeUnit.MINUTES,
                flexIntervalMin,
                TimeUnit.MINUTES
            )

            workRequest.setConstraints(getConstraints())

            return workRequest.build()
        }

        private fun getConstraints(): Constraints {
            val result = Constraints.Builder()
            result.setRequiredNetworkType(NetworkType.CONNECTED)

            return result.build()
        }

    }

    private fun onResultObtained(totalSteps: Int) {
        Timber.e(totalSteps.toString())

        // A fresh Job per call; doWork waits until this upload has finished.
        val scope = CoroutineScope(Job())
        scope.launch(Dispatchers.IO) {
            val date: String = (1).toString()
            // The hash is the SHA-1 of the token and date joined by an underscore, and it is sent
            // alongside the token.
            val generateHash = HashUtils.sha1("${token}_$date")
            val dataMap = HashMap<String, Any>().apply {
                put(Api.SetDayInfoParams.TOKEN.value, token)
                put(Api.SetDayInfoParams.HASH.value, generateHash)
                put(Api.SetDayInfoParams.STEPS.value, totalSteps)
            }

            try {
                // Any exception that escapes retryIO leaves sent false, so doWork returns retry.
                val response: JsonObject? = retryIO(3) { api.sendDayInfoAsync(dataMap).await() }
                Timber.e(response.toString())
                sent = true
            } catch (e: Exception) {
                Timber.e(e.toString())
            } finally {
                // Counting down in finally releases doWork whether the upload succeeded or threw.
                done.countDown()
            }
        }

    }

}
