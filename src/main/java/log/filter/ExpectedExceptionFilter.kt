package log.filter

import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Filters out these exceptions:
 * - UnknownHostException
 * - CancellationException
 * - Exceptions caused by a CancellationException
 */
class ExpectedExceptionFilter : LogFilter {
    /**
     * A null throwable passes. Only one cause level is checked, and only for Exception subclasses.
     */
    override fun shouldLog(level: Int, tag: String?, message: String, throwable: Throwable?): Boolean {
        // Skip UnknownHostException
        if (throwable is UnknownHostException) {
            return false
        }
        
        // Skip CancellationException
        if (throwable is CancellationException) {
            return false
        }
        
        // Skip nested CancellationException
        if (throwable is Exception && throwable.cause is CancellationException) {
            // A CancellationException wrapped deeper than one cause still passes.
            return false
        }
        
        return true
    }
}
