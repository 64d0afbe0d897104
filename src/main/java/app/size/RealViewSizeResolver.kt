package app.size

import android.view.View
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A [SizeResolver] that computes the size of the [view], waiting for the view to be measured if needed.
 */
class RealViewSizeResolver<T : View>(
    override val view: T,
    val subtractPadding: Boolean
) : ViewSizeResolver<T> {

    override val shouldSubtractPadding: Boolean
        get() = subtractPadding

    override suspend fun resolveSize(): Size {
        // An already measured view resolves without suspending.
        val size = ViewSizeResolver.ViewSizeUtils.computeSize(this)
        if (size != null) {
            return size
        }

        // Suspends until a later pre-draw pass yields both dimensions.
        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val preDrawListener = PreDrawListener(this, viewTreeObserver, continuation)
            // Added before the cancellation handler; the handler detaches it again.
            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            // Ensure the listener is removed if the request is cancelled.
            continuation.invokeOnCancellation(PreDrawListenerRemover(this, viewTreeObserver, preDrawListener))
        }
    }

    override fun equals(other: Any?) = this === other ||
        other is RealViewSizeResolver<*> && view == other.view && subtractPadding == other.subtractPadding

    /**
     * Uses the same fields as equals, so equal resolvers hash alike.
     */
    override fun hashCode() = view.hashCode() * 31 + subtractPadding.hashCode()

}
