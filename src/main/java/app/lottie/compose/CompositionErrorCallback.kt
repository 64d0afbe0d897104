/*
 * Turns a Lottie load failure into an exception at the suspended caller, unless the continuation
 * has already completed or been cancelled.
 */
package app.lottie.compose

import kotlinx.coroutines.CancellableContinuation
import com.airbnb.lottie.LottieListener
import kotlin.coroutines.resumeWithException

class CompositionErrorCallback<T>(val continuation: CancellableContinuation<T>) :
    LottieListener<Throwable> {
    override fun onResult(e: Throwable) {
        if (!continuation.isCompleted) {
            continuation.resumeWithException(e)
        }
    }
}
