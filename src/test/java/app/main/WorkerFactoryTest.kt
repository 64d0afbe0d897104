/*
 * Checks that the worker factory in App's WorkManager configuration builds each of five worker
 * classes. built() has TestListenableWorkerBuilder construct a worker of the reified type through
 * that factory and returns the built object's class. The two lists are compared in order, so each
 * requested type must come out as exactly itself.
 */
package app.main

import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.mivelio.feature.biometry.worker.BpmWorker
import com.mivelio.feature.biometry.worker.StepsWorker
import com.mivelio.feature.widget.worker.PartnerMoodWidgetWorker
import com.mivelio.feature.widget.worker.UserMoodWidgetWorker
import com.mivelio.wory.App
import com.mivelio.wory.worker.FirebaseTokenRefreshWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.mivelio.wory.stopApp

/** The worker factory that App hands WorkManager, as its component injects it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WorkerFactoryTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @After
    fun stop() = stopApp()

    /**
     * W being reified lets the builder receive the worker's class without the caller passing it.
     */
    private inline fun <reified W : ListenableWorker> built() =
        TestListenableWorkerBuilder<W>(app).setWorkerFactory(app.workManagerConfiguration.workerFactory).build().javaClass

    @Test
    fun theFactoryCreatesEachWorkerOfItsMap() {
        assertEquals(
            listOf(BpmWorker::class.java, StepsWorker::class.java, FirebaseTokenRefreshWorker::class.java, UserMoodWidgetWorker::class.java, PartnerMoodWidgetWorker::class.java),
            listOf(built<BpmWorker>(), built<StepsWorker>(), built<FirebaseTokenRefreshWorker>(), built<UserMoodWidgetWorker>(), built<PartnerMoodWidgetWorker>()),
        )
    }
}
