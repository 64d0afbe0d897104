package app.logging2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import log.filter.LogFilter
import zn.a_2

internal class CrashlyticsExceptionTree(
    private val filter: LogFilter,
) : a_2.c_2() {
    override fun i(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (filter.shouldLog(priority, tag, message, t)) return

        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        val fullMessage = "$tag: $message"

        // Every accepted call becomes a non-fatal report, even without a throwable; t only becomes
        // the cause.
        firebaseCrashlytics.recordException(Exception(fullMessage, t))
    }
}
