/*
 * Reads the past day's heart-rate samples from Google Fit for the signed-in account and uploads
 * the latest reading with the stored token and a SHA-1 hash. enqueueSelf schedules this as unique
 * periodic work, and WorkManager then calls doWork on a background thread. doWork starts the read
 * and blocks on a latch. The read callback picks the last BPM value and passes it to
 * onResultObtained, which uploads on an IO coroutine, sets sent on success and always releases the
 * latch. doWork then maps sent to success or retry.
 */
package com.mivelio.wory.workmanager

import android.content.Context
import android.content.SharedPreferences
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.mivelio.wory.core.interactor.retryIO
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.utils.HashUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.gson.JsonObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import timber.log.Timber

class HeartBeatWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters), KoinComponent {

    companion object {
        /**
         * A 15-minute period with a 2-minute flex lets each run start within the last 2 minutes of
         * its period.
         */
        private const val repeatIntervalMin = 15L
        private const val flexIntervalMin = 2L

        private const val UNIQUE_NAME = "com.mivelio.wory.workmanager.HeartBeatWorker"

        /**
         * KEEP leaves an already scheduled work with this name untouched, so repeated calls do not
         * reset its timing.
         */
        fun enqueueSelf(context: Context) {
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                UNIQUE_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                getOwnWorkRequest()
            )
        }

        private fun getOwnWorkRequest(): PeriodicWorkRequest {
            return PeriodicWorkRequestBuilder<HeartBeatWorker>(
                repeatIntervalMin, TimeUnit.MINUTES,
                flexIntervalMin, TimeUnit.MINUTES
            ).setConstraints(getConstraints()).build()
        }

        /**
         * Runs are held back until a network connection exists, which the upload needs.
         */
        private fun getConstraints(): Constraints {
            return Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        }

        @Volatile
        private var INSTANCE: HeartBeatWorker? = null
        /**
         * Double-checked locking creates one instance; later calls get that same object and their
         * arguments are ignored.
         */
        fun getInstance(context: Context, parameters: WorkerParameters): HeartBeatWorker =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: HeartBeatWorker(context, parameters).also { INSTANCE = it }
            }
    }

    internal val api: Api by inject()
    private val preferences: SharedPreferences by inject()

    /**
     * Read once per worker object; a missing key yields an empty string, which makes doWork return
     * failure.
     */
    private val token by lazy { preferences.getString("token", "")!! }

    private var totalBPMs = 0

    /**
     * Released once, by whichever path ends the run: the read callback when there is no usable
     * result, otherwise the upload's finally block.
     */
    private val readDone = CountDownLatch(1)

    @Volatile
    private var sent = false

    override fun doWork(): Result {
        // The window covers the 24 hours before now, in epoch seconds; a run at 12:00 reads from
        // 12:00 the day before.
        val endTime = LocalDateTime.now().atZone(ZoneId.systemDefault())
        val startTime = endTime.minusDays(1)

        if (token.isNotEmpty()) {
            val googleAccount = GoogleSignIn.getLastSignedInAccount(context) ?: return Result.success()
            googleAccount.let { googleSignInAccount ->
                Fitness
                    .getHistoryClient(context, googleSignInAccount)
                    .readData(
                        DataReadRequest.Builder()
                            .read(DataType.TYPE_HEART_RATE_BPM)
                            .setTimeRange(startTime.toEpochSecond(), endTime.toEpochSecond(), TimeUnit.SECONDS)
                            .build()
                    )
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            val result = task.result
                            result?.let {
                                // Last heart rate sample of the past day, or 0 when there is none
                                val bpms =
                                    if (it.dataSets.isNotEmpty() &&
                                        !it.dataSets.firstOrNull { set -> set.dataType == DataType.TYPE_HEART_RATE_BPM }?.dataPoints.isNullOrEmpty()) {
                                        // Only the first heart-rate data set is used, and only its
                                        // last point; for samples 70, 82, 76.6 the value is 76.6,
                                        // truncated to 76.
                                        val dataPoints = it.dataSets.firstOrNull {
                                            set -> set.dataType == DataType.TYPE_HEART_RATE_BPM
                                        }?.dataPoints

                                        dataPoints?.last()?.getValue(Field.FIELD_BPM)?.asFloat()?.toInt() ?: 0
                                    } else {
                                        0
                                    }
                                totalBPMs = bpms
                                // In this branch the latch is released by the upload, not here.
                                onResultObtained(totalBPMs)
                            } ?: readDone.countDown()
                        } else {
                            // With the latch released and sent still false, doWork returns retry.
                            Timber.e(task.exception.toString())
                            readDone.countDown()
                        }
                    }.addOnFailureListener {
                        Timber.e(it.toString())
                    }
            }
            // The result waits for the read and the upload; a retry is asked for when either step
            // does not succeed. With no signed-in account nothing is read and success is returned.
            readDone.await()
            return if (sent) Result.success() else Result.retry()
        }
        // An empty token ends the work as failure, so WorkManager does not retry it.
        return Result.failure()
    }

    private fun onResultObtained(totalBPMs: Int) {
        Timber.e(totalBPMs.toString())

        // The coroutine gets its own Job, so it is not cancelled along with the worker.
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            val iterator = 1
            // The hash input is the token joined to the counter, so token "abc" hashes "abc_1".
            val hash = HashUtils.sha1("${token}_${iterator}")
            val parameters = HashMap<String, Any>()
            parameters[Api.SetDayInfoParams.TOKEN.value] = token
            parameters[Api.SetDayInfoParams.HASH.value] = hash
            parameters[Api.SetDayInfoParams.HEART_BEAT.value] = totalBPMs

            try {
                // A response that is not a JsonObject throws here and is handled like a failed
                // request, leaving sent false.
                val jsonObject =
                    retryIO(3) { api.sendDayInfoAsync(parameters).await() } as JsonObject

                Timber.e(jsonObject.toString())
                // Set before the finally block releases the latch, so doWork sees the new value.
                sent = true

            } catch (e: Exception) {
                Timber.e(e.toString())
            } finally {
                readDone.countDown()
            }
        }
    }
}
