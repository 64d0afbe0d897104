/*
 * Pre-draw callback that waits until the view's size can be computed. It then unregisters itself
 * and resumes the suspended size request with that size.
 */
package app.size

import android.view.View
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class PreDrawListener(
    private val view: ViewSizeResolver<View>,
    private val observer: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size>
) : ViewTreeObserver.OnPreDrawListener {

    private var resumed = false

    override fun onPreDraw(): Boolean {
        val size = ViewSizeResolver.ViewSizeUtils.computeSize(view)
        if (size != null) {
            ViewSizeResolver.ViewSizeUtils.removePreDrawListener(view, observer, this)
            if (!resumed) {
                resumed = true
                continuation.resume(size)
            }
        }
        // Always returns true, so the current draw proceeds even while the size is still unknown.
        return true
    }

}
