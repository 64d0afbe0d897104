/*
 * Tests StepsWorker and HeartBeatWorker, which read Google Fit history and upload today's steps
 * and heart rate. Before each test, a global Koin is started to supply the Api, the test
 * WorkManager is initialised and a sign-in account is saved. After each test, Koin and the server
 * are stopped and the recorded history is cleared. The upload test runs each worker off the main
 * thread while the main looper is pumped, then polls the calendar on the server.
 */
package com.mivelio.wory.workmanager

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendServer
import backend.logIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import com.google.android.gms.fitness.HistoryClient
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Value
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mivelio.wory.core.di.networkModule
import com.mivelio.wory.core.model.DayModel
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.service.Api.ResponseFields.DATA
import com.mivelio.wory.core.utils.HashUtils
import java.time.Duration
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The old generation's two Google Fit workers: each runs under its own unique name and sends what it reads. */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val preferences = context.getSharedPreferences("workers", Context.MODE_PRIVATE)
    private val server = BackendServer.start()
    private lateinit var api: Api

    @Before
    fun setUp() {
        // startKoin registers Koin globally; a second start throws, so stopKoin in tearDown is
        // needed before the next test.
        api = startKoin { modules(networkModule, module { single<SharedPreferences> { preferences } }) }.koin.get()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // The library's sign-in store (zbn) keeps the account in memory across tests: saved through it, not under it.
        zbn.zba(context).zbc(GoogleSignInOptions.DEFAULT_SIGN_IN, GoogleSignInAccount.createDefault())
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
        // The recorded data points are shared by all tests, so they are cleared to keep one test's
        // points out of the next.
        HistoryClient.recorded.clear()
    }

    @Test
    fun eachWorkerIsEnqueuedUnderItsOwnName() {
        StepsWorker.enqueueSelf(context)
        HeartBeatWorker.enqueueSelf(context)

        val workManager = WorkManager.getInstance(context)
        // StepsWorker is enqueued under the unique name "StepsWatcher" and HeartBeatWorker under
        // its own name; each must carry exactly one tag, its class name.
        assertEquals(
            listOf(StepsWorker::class.java.name) to listOf(HeartBeatWorker::class.java.name),
            workManager.getWorkInfosForUniqueWork("com.mivelio.wory.workmanager.StepsWatcher").get().flatMap { it.tags } to
                workManager.getWorkInfosForUniqueWork("com.mivelio.wory.workmanager.HeartBeatWorker").get().flatMap { it.tags }
        )
    }

    @Test
    fun todaysStepsAndTheLastHeartRateReachTheCalendar() {
        val token = login("dave@example.com")
        val now = System.currentTimeMillis()
        HistoryClient.recorded += DataPoint(DataType.TYPE_STEP_COUNT_DELTA, now, mapOf(Field.FIELD_STEPS to Value(1200)))
        // Two heart rates are recorded, 64 two hours ago and 72.9 a minute ago; the expected "72"
        // shows that the latest value is sent, cut to a whole number rather than rounded.
        HistoryClient.recorded += DataPoint(DataType.TYPE_HEART_RATE_BPM, now - 7_200_000, mapOf(Field.FIELD_BPM to Value(64f)))
        HistoryClient.recorded += DataPoint(DataType.TYPE_HEART_RATE_BPM, now - 60_000, mapOf(Field.FIELD_BPM to Value(72.9f)))

        assertEquals(ListenableWorker.Result.success(), TestListenableWorkerBuilder<StepsWorker>(context).build().runOffMain())
        assertEquals(ListenableWorker.Result.success(), TestListenableWorkerBuilder<HeartBeatWorker>(context).build().runOffMain())

        assertEquals("1200" to "72", awaitToday(token) { it.steps() to it.bpm() })
    }

    @Test
    fun withoutATokenNothingIsReadAndTheWorkFails() {
        // No login happens here, so preferences hold no token.
        HistoryClient.recorded += DataPoint(DataType.TYPE_STEP_COUNT_DELTA, System.currentTimeMillis(), mapOf(Field.FIELD_STEPS to Value(10)))

        // Without a token both workers are expected to return failure.
        assertEquals(ListenableWorker.Result.failure(), TestListenableWorkerBuilder<StepsWorker>(context).build().doWork())
        assertEquals(ListenableWorker.Result.failure(), TestListenableWorkerBuilder<HeartBeatWorker>(context).build().doWork())
    }

    private fun login(email: String): String = runBlocking {
        // The token is committed before any worker runs, because the workers read it from these
        // preferences.
        api.logIn(server, email).also { preferences.edit().putString("token", it).commit() }
    }

    /** As WorkManager does, doWork runs off the main thread, whose looper meanwhile delivers the Fitness reads. */
    private fun Worker.runOffMain(): ListenableWorker.Result {
        // doWork blocks until its reads finish, and these reads are delivered on the main looper,
        // so it must run on another thread.
        val result = Executors.newSingleThreadExecutor().submit<ListenableWorker.Result> { doWork() }
        // Pumps the main looper in 10 ms steps until the worker finishes; get then returns its
        // result or rethrows its failure.
        while (!result.isDone) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) }
        return result.get()
    }

    /** The calendar is polled until the uploaded values are read back. */
    private fun <T> awaitToday(token: String, read: (DayModel) -> T): T = runBlocking {
        var seen: T? = null
        // Polls up to 50 times with 100 ms pauses, about five seconds, and returns as soon as the
        // expected pair is read.
        repeat(50) {
            val days: List<DayModel> = Gson().fromJson(
                api.getCalendarInfoAsync(token, HashUtils.sha1("${token}_1")).await()[DATA.value], object : TypeToken<List<DayModel>>() {}.type
            )
            // Null unless the calendar holds exactly one day.
            seen = days.singleOrNull()?.let(read)
            if (seen == ("1200" to "72")) return@runBlocking seen!!
            Thread.sleep(100)
        }
        // If the pair never matches, the last reading is returned so that the assertion shows it;
        // when no single day was ever seen, the !! throws.
        seen!!
    }
}
