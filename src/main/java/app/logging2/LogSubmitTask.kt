package app.logging2

internal class LogSubmitTask(
    private val block: suspend () -> Unit,
) {
    /**
     * Any Exception from block is swallowed, so a failed write never reaches the launching
     * coroutine.
     */
    suspend operator fun invoke() {
        try {
            block()
        } catch (ex: Exception) {
            // Failures while writing logs are ignored
        }
    }
}
