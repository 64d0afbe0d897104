package app.size

/**
 * A [SizeResolver] that always resolves to [Size.ORIGINAL].
 */
public class OriginalSizeResolver : SizeResolver {

    private val size = Size.ORIGINAL

    override suspend fun resolveSize() = size

    /**
     * All instances are equal, since each holds the same ORIGINAL size.
     */
    override fun equals(other: Any?) = this === other || other is OriginalSizeResolver && size == other.size

    override fun hashCode() = size.hashCode()

}
