/*
 * Timber tree that turns each log passing the LogFilter into an exception recorded in Crashlytics.
 */
package app.logging2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import log.filter.LogFilter
import timber.log.Timber

internal class CrashlyticsExceptionTree(
    private val logFilter: LogFilter,
) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (!logFilter.shouldLog(priority, tag, message, t)) return

        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        // A null tag renders as the text null, so tag null and message boom give "null: boom"; t
        // becomes the exception's cause.
        val fullMessage = "$tag: $message"

        firebaseCrashlytics.recordException(Exception(fullMessage, t))
    }
}
