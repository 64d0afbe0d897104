/*
 * Cancellation callback that unregisters the pre-draw listener. When the captured observer is no
 * longer alive, it uses the view's current observer instead.
 */
package app.size

import android.view.View
import android.view.ViewTreeObserver

class PreDrawListenerRemover(
    private val view: ViewSizeResolver<View>,
    private val observer: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnPreDrawListener
) : Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        ViewSizeResolver.ViewSizeUtils.removePreDrawListener(view, observer, listener)
    }
}
