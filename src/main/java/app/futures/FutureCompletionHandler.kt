/*
 * Copies a finished Job's outcome onto the adapter's completer, either as a cancellation or as an
 * exception.
 */
package app.futures

import java.util.concurrent.CancellationException

class FutureCompletionHandler(
    private val adapter: ListenableFutureAdapter<*>
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        if (cause == null) {
            require(adapter.completer.isDone)
            return
        }
        if (cause is CancellationException) {
            adapter.completer.cancel(true)
            return
        }
        // Reports the wrapped cause when there is one, and otherwise the throwable itself.
        adapter.completer.setException(cause.cause ?: cause)
    }
}
