package app.size

/**
 * A data class to represent a size.
 */
data class Size(val width: Dimension, val height: Dimension) {

    /**
     * ORIGINAL is a shared instance, exposed to Java as a static field.
     */
    companion object {

        /** A size whose width and height are both [Dimension.Original]. */
        @JvmField
        val ORIGINAL = Size(Dimension.Original, Dimension.Original)

    }

}
