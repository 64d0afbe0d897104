package app.lottie.compose

import kotlinx.coroutines.CancellableContinuation
import p6.t_2
import kotlin.coroutines.resumeWithException

class CompositionErrorCallback<T>(val continuation: CancellableContinuation<T>) :
    t_2<Throwable> {
    override fun a(e: Throwable) {
        // A continuation can be resumed only once. Errors arriving after completion or
        // cancellation are dropped instead of throwing.
        if (!continuation.isCompleted) {
            continuation.resumeWithException(e)
        }
    }
}
