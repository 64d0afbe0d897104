package app.utils

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * Runs [block], retrying failed attempts with an exponentially growing delay capped at [maxDelay].
 * The last of the [times] attempts is not caught.
 */
suspend fun <T> retryIO(
    times: Int,
    initialDelay: Long,
    maxDelay: Long,
    factor: Double,
    block: suspend () -> T
): T {
    var currentDelay = initialDelay
    // If times is 1 or less, only the final uncaught call runs.
    repeat(times - 1) {
        try {
            return block()
        } catch (e: Exception) {
            // Cancellation is rethrown, never retried or delayed.
            if (e is CancellationException) throw e

            delay(currentDelay)
            val newDelay = (currentDelay * factor).toLong()
            currentDelay = if (newDelay > maxDelay) maxDelay else newDelay
        }
    }
    return block()
}

/**
 * Three attempts, waiting 100 ms and then 200 ms between them.
 */
suspend fun <T> retryIODefault(block: suspend () -> T): T =
    retryIO(times = 3, initialDelay = 100, maxDelay = 1000, factor = 2.0, block)
