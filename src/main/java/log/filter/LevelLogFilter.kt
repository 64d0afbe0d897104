package log.filter

/**
 * Passes only log messages whose level is below [minLevel].
 */
class LevelLogFilter(private val minLevel: Int) : LogFilter {
    /**
     * Strictly below: a level equal to minLevel is dropped.
     */
    override fun shouldLog(level: Int, tag: String?, message: String, throwable: Throwable?): Boolean {
        return level < minLevel
    }
}
