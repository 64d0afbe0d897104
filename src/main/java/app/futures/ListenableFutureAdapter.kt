/*
 * Presents a coroutine Job as a Guava ListenableFuture. Its result and state live in the public
 * completer, which the Job's completion handler settles, and every future method here delegates to
 * that completer.
 */
package app.futures

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job

class ListenableFutureAdapter<R>(private val source: Job) : ListenableFuture<R> {

    val completer: CompleterFuture<R> = CompleterFuture<R>()

    init {
        // If the Job has already completed, kotlinx runs this handler immediately.
        source.invokeOnCompletion(handler = FutureCompletionHandler(this))
    }

    /**
     * Cancels only the completer and does not touch the source Job.
     */
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return completer.cancel(mayInterruptIfRunning)
    }

    override fun isCancelled(): Boolean {
        return completer.state is FutureState.Cancelled
    }

    override fun isDone(): Boolean {
        return completer.isDone
    }

    override fun get(): R? {
        return completer.get()
    }

    override fun get(timeout: Long, unit: TimeUnit): R? {
        return completer.get(timeout, unit)
    }

    override fun addListener(listener: Runnable?, executor: Executor?) {
        completer.addListener(listener, executor)
    }

}
