/*
 * Suspending source of a Size; implementations may wait until one is known.
 */
package app.size

interface SizeResolver {
    public suspend fun resolveSize(): Size
}
