/*
 * Timber tree that adds each log passing the LogFilter to the Crashlytics log as one text line,
 * recording no exception.
 */
package app.logging2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import log.filter.LogFilter
import timber.log.Timber

internal class CrashlyticsLogTree(
    private val logFilter: LogFilter,
) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (!logFilter.shouldLog(priority, tag, message, t)) return

        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        // With t null the line ends in the word null, so tag T and message hi give "T: hi null".
        val fullMessage = "$tag: $message $t"

        firebaseCrashlytics.log(fullMessage)
    }
}
