/*
 * Reads today's heart rate and step count from Google Fit history for the last signed-in Google
 * account, and checks that account against the read scopes in FitnessScopes. Permission checks
 * return PrimaryItem only when hasPermissions is true, and TertiaryItem otherwise. Reads return
 * null when no account is signed in, and suspend on their task through awaitTask. The class keeps
 * no state besides the Context.
 */
package app.biometry.data

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import timber.log.Timber
import app.biometry.data.Item.PrimaryItem
import app.biometry.data.Item.TertiaryItem
import app.utils.awaitTask
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit

class FitnessBiometryDataSource(val context: Context) : ItemProvider {

    override suspend fun hasStepsPermission(): Item {
        // stepsOptions builds a new FitnessOptions on each call, covering both the raw and the
        // aggregate step-count delta types, so both must be granted to get PrimaryItem.
        val options = FitnessScopes.stepsOptions()
        val account = GoogleSignIn.getLastSignedInAccount(context)
        return when (GoogleSignIn.hasPermissions(account, options)) {
            true -> PrimaryItem
            else -> TertiaryItem
        }
    }

    override suspend fun hasHeartRatePermission(): Item {
        val options = FitnessScopes.heartRateOptions
        val account = GoogleSignIn.getLastSignedInAccount(context)
        return when (GoogleSignIn.hasPermissions(account, options)) {
            true -> PrimaryItem
            else -> TertiaryItem
        }
    }

    override suspend fun getBpm(): Long? {
        val lastAccount = GoogleSignIn.getLastSignedInAccount(context) ?: return null
        // The range runs from local midnight today to now, in the system zone; at 14:30 it spans
        // 00:00 to 14:30, passed as whole epoch seconds.
        val end = LocalDateTime.now().atZone(ZoneId.systemDefault())
        val start = end.toLocalDate().atStartOfDay(ZoneId.systemDefault())
        val readRequest =
            try {
                DataReadRequest.Builder()
                    .read(DataType.TYPE_HEART_RATE_BPM)
                    .setTimeRange(
                        start.toEpochSecond(),
                        end.toEpochSecond(),
                        TimeUnit.SECONDS,
                    )
                    .build()
            } catch (error: IllegalStateException) {
                // Logs both bounds and whether start precedes end, then rethrows, so the caller
                // still receives the exception.
                Timber.e(
                    error,
                    "can't build DataReadRequest with dates $start (${start.toEpochSecond()} " +
                        "ending:  $end (${end.toEpochSecond()}) " +
                        (start.toEpochSecond() < end.toEpochSecond()),
                )
                throw error
            }
        val result = Fitness.getHistoryClient(context, lastAccount).readData(readRequest).awaitTask()
        // Takes the last heart-rate data set and its last point; a reading of 72.9 bpm truncates
        // to 72, and a missing set or point yields null.
        return result.dataSets
            .findLast { it.dataType == DataType.TYPE_HEART_RATE_BPM }
            ?.dataPoints
            ?.lastOrNull()
            ?.getValue(Field.FIELD_BPM)?.asFloat()?.toLong()
    }

    override suspend fun getSteps(): Long? {
        val account = GoogleSignIn.getLastSignedInAccount(context) ?: return null
        val result: DataSet =
            Fitness.getHistoryClient(context, account)
                .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
                .awaitTask()
        // readDailyTotal returns an aggregated set, so only its first point is read; an empty set
        // gives null.
        return result.dataPoints.firstOrNull()?.getValue(Field.FIELD_STEPS)?.asInt()?.toLong()
    }
}
