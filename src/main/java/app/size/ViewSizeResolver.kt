package app.size

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

interface ViewSizeResolver<out T : View> : SizeResolver {
    val view: T
    val shouldSubtractPadding: Boolean

    object ViewSizeUtils {

        /**
         * Remove the pre draw listener. If the [observer] is no longer alive, remove it from the view's current observer.
         */
        fun removePreDrawListener(
            resolver: ViewSizeResolver<*>,
            observer: ViewTreeObserver,
            listener: ViewTreeObserver.OnPreDrawListener
        ) {
            // A dead observer throws on removal, so the view's current observer is used instead.
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(listener)
            } else {
                val viewTreeObserver = resolver.view.viewTreeObserver
                viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }

        /**
         * Original for wrap content, else the layout param or the measured size minus padding,
         * or null if neither is larger than the padding.
         */
        fun dimensionFor(paramSize: Int, measuredSize: Int, paddingSize: Int): Dimension? {
            return when {
                // Checked first: wrap content has no fixed size, so the original size is used.
                paramSize == ViewGroup.LayoutParams.WRAP_CONTENT -> {
                    Dimension.Original
                }

                // The layout param wins over the measured size, e.g. param 300 with padding 20
                // gives 280 pixels.
                paramSize > paddingSize -> {
                    Dimension.Pixels(paramSize - paddingSize)
                }

                measuredSize > paddingSize -> {
                    Dimension.Pixels(measuredSize - paddingSize)
                }

                else -> {
                    // The size isn't known yet, e.g. an unmeasured view of width 0.
                    null
                }
            }
        }

        /**
         * Compute the size of the [resolver]'s view.
         *
         * @return the computed size, or null if either dimension can't be computed yet.
         */
        fun <T : View> computeSize(resolver: ViewSizeResolver<T>): Size? {
            // Missing layout params count as MATCH_PARENT, which is negative, so the measured
            // width decides.
            val paramWidth = resolver.view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
            val measuredWidth = resolver.view.width
            val paddingWidth = if (resolver.shouldSubtractPadding) resolver.view.paddingLeft + resolver.view.paddingRight else 0
            // Returns null once width is unknown, and height is then never computed.
            val width = dimensionFor(paramWidth, measuredWidth, paddingWidth) ?: return null

            val paramHeight = resolver.view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
            val measuredHeight = resolver.view.height
            val paddingHeight = if (resolver.shouldSubtractPadding) resolver.view.paddingTop + resolver.view.paddingBottom else 0
            val height = dimensionFor(paramHeight, measuredHeight, paddingHeight) ?: return null

            return Size(width, height)
        }

    }

}
