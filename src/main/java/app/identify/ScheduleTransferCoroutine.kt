package app.identify

import kotlinx.coroutines.delay

/**
 * Body of the coroutine launched by [IdentifyInterceptor] to schedule a transfer:
 * skips if a transfer is already running, otherwise waits and then sends it.
 */
internal class ScheduleTransferCoroutine(private val interceptor: IdentifyInterceptor) {
    internal suspend fun run() {
        // A run that finds a transfer already in progress returns without scheduling another.
        if (!interceptor.transferInProgress.compareAndSet(false, true)) return
        try {
            delay(interceptor.timeSource.elapsed())
            interceptor.sendTransfer()
        } finally {
            // Cleared once this run ends, normally or not, so later runs can schedule again.
            interceptor.transferInProgress.getAndSet(false)
        }
    }
}
