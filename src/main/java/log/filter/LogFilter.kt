/*
 * Contract for filters that decide whether a log call is emitted.
 */
package log.filter

interface LogFilter {
    fun shouldLog(level: Int, tag: String?, message: String, throwable: Throwable?): Boolean
}
