/*
 * Tests the log filters. ExpectedExceptionFilter drops UnknownHostException and
 * CancellationException, the latter also as the immediate cause. LevelLogFilter passes its level
 * and higher. CompositeLogFilter logs only when every filter agrees, and passes anything when it
 * holds no filters.
 */
package log.filter

import android.util.Log
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LogFiltersTest {

    @Test
    fun expectedExceptionsAreDroppedOneCauseDeep() {
        val filter = ExpectedExceptionFilter()
        assertTrue(filter.shouldLog(Log.ERROR, null, "m", null))
        // An exception of an unlisted type is logged, just like no exception at all.
        assertTrue(filter.shouldLog(Log.ERROR, null, "m", IllegalStateException()))
        assertFalse(filter.shouldLog(Log.ERROR, null, "m", UnknownHostException()))
        assertFalse(filter.shouldLog(Log.ERROR, null, "m", CancellationException()))
        assertFalse(filter.shouldLog(Log.ERROR, null, "m", RuntimeException(CancellationException())))
        // Two causes deep the CancellationException is no longer seen, so the entry is logged.
        assertTrue(filter.shouldLog(Log.ERROR, null, "m", RuntimeException(RuntimeException(CancellationException()))))
    }

    @Test
    fun levelFilterPassesItsLevelAndAbove() {
        val filter = LevelLogFilter(Log.ERROR)
        assertFalse(filter.shouldLog(Log.WARN, null, "m", null))
        assertTrue(filter.shouldLog(Log.ERROR, null, "m", null))
        assertTrue(filter.shouldLog(Log.ASSERT, null, "m", null))
    }

    @Test
    fun compositeNeedsEveryFilter() {
        val composite = CompositeLogFilter(listOf(ExpectedExceptionFilter(), LevelLogFilter(Log.ERROR)))
        assertTrue(composite.shouldLog(Log.ERROR, "t", "m", null))
        assertFalse(composite.shouldLog(Log.ERROR, "t", "m", UnknownHostException()))
        assertFalse(composite.shouldLog(Log.DEBUG, "t", "m", null))
        // With no filters nothing vetoes, so even an UnknownHostException passes.
        assertTrue(CompositeLogFilter(emptyList()).shouldLog(Log.ERROR, null, "m", UnknownHostException()))
    }
}
