/*
 * Starts App under Robolectric and checks the two Crashlytics trees it plants in Timber.
 * Reflection reads each tree's private logFilter and asks shouldLog about chosen priorities and
 * throwables. Then real Timber calls are made, and the log files in the app's cache folder are
 * polled until the last entry appears. stopApp runs after each test.
 */
package app.logging2

import android.util.Log
import androidx.test.core.app.ApplicationProvider
import com.mivelio.wory.App
import java.io.File
import java.net.UnknownHostException
import log.filter.LogFilter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber
import com.mivelio.wory.stopApp

/** The trees that App plants (a debug build): each takes the entries of its level and drops expected exceptions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LogTreesTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @After
    fun stop() = stopApp()

    /**
     * Reads the private field "logFilter" by reflection, so renaming it makes this throw. The tag
     * and message are fixed, leaving only priority and throwable to vary.
     */
    private fun Timber.Tree.takes(priority: Int, t: Throwable? = null) =
        (javaClass.getDeclaredField("logFilter").apply { isAccessible = true }.get(this) as LogFilter)
            .shouldLog(priority, "tag", "message", t)

    @Test
    fun eachTreeTakesItsLevelAndNoExpectedException() {
        val errors = Timber.forest().filterIsInstance<CrashlyticsExceptionTree>().single()
        val logs = Timber.forest().filterIsInstance<CrashlyticsLogTree>().single()

        // The exception tree rejects WARN, takes ERROR, and rejects ERROR when it carries an
        // UnknownHostException.
        assertEquals(listOf(false, true, false), listOf(errors.takes(Log.WARN), errors.takes(Log.ERROR), errors.takes(Log.ERROR, UnknownHostException())))
        // The log tree rejects VERBOSE, takes DEBUG, and rejects the same UnknownHostException
        // error.
        assertEquals(listOf(false, true, false), listOf(logs.takes(Log.VERBOSE), logs.takes(Log.DEBUG), logs.takes(Log.ERROR, UnknownHostException())))

        Timber.v("request sent")
        Timber.e(UnknownHostException(), "offline")
        Timber.v("request done")
        // one thread writes the entries in order
        val folder = File(app.externalCacheDir ?: app.cacheDir, "logs")
        fun written() = folder.listFiles().orEmpty().joinToString { it.readText() }
        val until = System.currentTimeMillis() + 10_000
        // Polls every 10 ms for up to 10 seconds. Since entries are written in order, the last one
        // being present means the earlier ones have been written too.
        while ("request done" !in written() && System.currentTimeMillis() < until) Thread.sleep(10)
        // "offline" must be absent because its UnknownHostException is dropped, while the verbose
        // lines around it are kept.
        assertEquals(listOf(true, false, true), listOf("request sent" in written(), "offline" in written(), "request done" in written()))
    }
}
