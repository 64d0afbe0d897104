package log.filter

/**
 * Composite filter that combines multiple filters.
 * All filters must return true for logging to proceed.
 */
class CompositeLogFilter(
    private val filters: List<LogFilter>
) : LogFilter {
    /**
     * An empty list passes everything; stops at the first filter returning false.
     */
    override fun shouldLog(level: Int, tag: String?, message: String, throwable: Throwable?): Boolean {
        return filters.all { it.shouldLog(level, tag, message, throwable) }
    }
}
