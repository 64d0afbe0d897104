package app.logging2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import log.filter.LogFilter
import zn.a_2

internal class CrashlyticsLogTree(
    private val filter: LogFilter,
) : a_2.c_2() {
    override fun i(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (filter.shouldLog(priority, tag, message, t)) return

        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        // String templates render a null t as "null", so "Net: failed" with no throwable logs
        // "Net: failed null".
        val fullMessage = "$tag: $message $t"

        firebaseCrashlytics.log(fullMessage)
    }
}
