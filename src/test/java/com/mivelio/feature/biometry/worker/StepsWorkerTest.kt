package com.mivelio.feature.biometry.worker

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import app.auth.StoreAuthDataSource
import app.biometry.data.BiometryRepositoryImpl
import app.biometry.data.FitnessBiometryDataSource
import app.biometry.data.HealthBiometryDataSource
import app.biometry.data.ItemProvider
import app.periods.PeriodsApi
import app.periods.PeriodsDataSourceImpl
import backend.BackendServer
import backend.newGenerationRetrofit
import backend.signUp
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.fitness.HistoryClient
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Value
import dagger.Lazy
import feature.biometry.domain.SaveBpmUseCase
import feature.biometry.domain.SaveStepsUseCase
import java.io.File
import android.os.Looper
import java.lang.reflect.Proxy
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ProfileApi
import profile.ProfileDataSource

/** The steps and heart-rate workers, made as AppComponent's worker map makes them, upload today's readings from the device's source. */
@RunWith(RobolectricTestRunner::class)
class StepsWorkerTest {
    private val server = BackendServer.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val retrofit = newGenerationRetrofit()
    /**
     * Both the workers' repository and the assertions use this data source, so the tests read back
     * exactly what the workers uploaded.
     */
    private val periods = PeriodsDataSourceImpl(retrofit.create(PeriodsApi::class.java))
    /**
     * The auth store keeps its preferences in a named file under the app's files directory.
     */
    private val auth = StoreAuthDataSource(PreferenceDataStoreFactory.create { File(context.filesDir, "steps-auth.preferences_pb") })
    // The profile cache that the repository also writes to; not under test here.
    private val profile = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProfileDataSource::class.java)) { _, _, _ -> Unit } as ProfileDataSource

    @After
    fun tearDown() {
        server.stop()
        // `recorded` is shared beyond one test, so points added by one test are cleared before the
        // next.
        HistoryClient.recorded.clear()
    }

    /** Google's tasks answer on the main looper, so it runs while the worker works on another thread. */
    private fun runStepsWorker(token: String, source: ItemProvider, bpm: Boolean = false): Pair<ListenableWorker.Result, BiometryRepositoryImpl> {
        // The token is stored before the repository is built, and the repository reads it from
        // `auth`.
        runBlocking { auth.setApiToken(token) }
        // `Lazy` hands the repository this call's `ItemProvider`, so each run can use a different
        // source.
        val repository = BiometryRepositoryImpl(auth, periods, profile, Lazy { source })
        val factory = object : WorkerFactory() {
            // The factory chooses by class name: `BpmWorker` gets the BPM use case, and any other
            // name gets a `StepsWorker`.
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = when (workerClassName) {
                BpmWorker::class.java.name -> BpmWorker(appContext, workerParameters, SaveBpmUseCase(repository))
                else -> StepsWorker(appContext, workerParameters, SaveStepsUseCase(repository))
            }
        }
        // The builder's worker class is the name the factory receives as `workerClassName`.
        val builder = if (bpm) TestListenableWorkerBuilder<BpmWorker>(context) else TestListenableWorkerBuilder<StepsWorker>(context)
        val work = builder.setWorkerFactory(factory).build().startWork()
        // Advances the main looper 10 ms at a time, running whatever is due, until the future
        // completes; `get()` then returns at once.
        while (!work.isDone) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        return work.get() to repository
    }

    @Test
    fun todaysStepsAndHeartRateFromGoogleFitReachTheServer() {
        val token = runBlocking { retrofit.create(ProfileApi::class.java).signUp(server, "frank@example.com") }
        // Stores a default signed-in Google account in the sign-in storage before the Fit source
        // is read.
        Storage.getInstance(context).saveDefaultGoogleSignInAccount(GoogleSignInAccount.createDefault(), GoogleSignInOptions.DEFAULT_SIGN_IN)
        // Records 4321 steps stamped now.
        HistoryClient.recorded += DataPoint(DataType.TYPE_STEP_COUNT_DELTA, System.currentTimeMillis(), mapOf(Field.FIELD_STEPS to Value(4321)))
        // Records 71.6 beats per minute stamped one second earlier.
        HistoryClient.recorded += DataPoint(DataType.TYPE_HEART_RATE_BPM, System.currentTimeMillis() - 1000, mapOf(Field.FIELD_BPM to Value(71.6f)))

        assertEquals(ListenableWorker.Result.success(), runStepsWorker(token, FitnessBiometryDataSource(context)).first)
        // The second run, with `bpm = true`, builds a `BpmWorker` and its own repository over the
        // same token.
        assertEquals(ListenableWorker.Result.success(), runStepsWorker(token, FitnessBiometryDataSource(context), bpm = true).first)
        // The heart rate is the day's last reading, its fraction dropped.
        assertEquals(4321L to 71L, runBlocking { periods.getPeriods(token).let { it.steps to it.bpm } })
    }

    @Test
    fun withoutHealthConnectNothingIsSentAndStepsAreUnavailable() = runBlocking {
        // A separate account, so nothing uploaded for the first test's account can show up here.
        val token = retrofit.create(ProfileApi::class.java).signUp(server, "gina@example.com")

        val (result, repository) = runStepsWorker(token, HealthBiometryDataSource(context))

        // The worker reports success even though it had no readings to send.
        assertEquals(ListenableWorker.Result.success(), result)
        // No steps are stored on the server for this account.
        assertNull(periods.getPeriods(token).steps)
        // The repository reports sensors as disabled when Health Connect is not available.
        assertFalse(repository.observeSensorsEnabled().first())
    }
}
