package app.size

import android.content.Context

/** A [SizeResolver] that resolves both dimensions to the larger side of the display of a [Context]. */
class ContextSizeResolver(
    private val context: Context
) : SizeResolver {

    override suspend fun resolveSize(): Size {
        val displayMetrics = context.resources.displayMetrics
        // Both dimensions use the longer display side, e.g. 1080x2400 gives 2400x2400.
        val size = Dimension.Pixels(maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels))
        return Size(size, size)
    }

    /**
     * Equal when both wrap the same context.
     */
    override fun equals(other: Any?) = this === other || other is ContextSizeResolver && context == other.context

    override fun hashCode() = context.hashCode()

}
