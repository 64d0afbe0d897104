/*
 * Suspending loader that produces a value of type T for a given mode string.
 */
package chat.loading

interface ItemLoader<T> {
    suspend fun load(mode: String): T
}
