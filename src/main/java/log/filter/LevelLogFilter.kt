package log.filter

/**
 * Passes only log messages whose level is [minLevel] or above.
 */
class LevelLogFilter(private val minLevel: Int) : LogFilter {
    override fun shouldLog(level: Int, tag: String?, message: String, throwable: Throwable?): Boolean {
        return level >= minLevel
    }
}
