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
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber

/** The trees that App plants (a debug build): each takes the entries of its level and drops expected exceptions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LogTreesTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @After
    fun stop() {
        Timber.uprootAll()
        stopKoin()
    }

    private fun Timber.Tree.takes(priority: Int, t: Throwable? = null) =
        (javaClass.getDeclaredField("logFilter").apply { isAccessible = true }.get(this) as LogFilter)
            .shouldLog(priority, "tag", "message", t)

    @Test
    fun eachTreeTakesItsLevelAndNoExpectedException() {
        val errors = Timber.forest().filterIsInstance<CrashlyticsExceptionTree>().single()
        val logs = Timber.forest().filterIsInstance<CrashlyticsLogTree>().single()
        val file = Timber.forest().filterIsInstance<FileLogTree>().single()

        assertEquals(listOf(false, true, false), listOf(errors.takes(Log.WARN), errors.takes(Log.ERROR), errors.takes(Log.ERROR, UnknownHostException())))
        assertEquals(listOf(false, true, false), listOf(logs.takes(Log.VERBOSE), logs.takes(Log.DEBUG), logs.takes(Log.ERROR, UnknownHostException())))

        file.log(Log.VERBOSE, "net", "request sent", null)
        file.log(Log.ERROR, "net", "offline", UnknownHostException())
        val day = File(app.externalCacheDir ?: app.cacheDir, "logs")
        val until = System.currentTimeMillis() + 10_000
        while (day.listFiles().isNullOrEmpty() && System.currentTimeMillis() < until) Thread.sleep(10)
        Thread.sleep(200)
        val written = day.listFiles()!!.single().readText()
        assertEquals(listOf(true, false), listOf("request sent" in written, "offline" in written))
    }
}
