/*
 * Declares a per-cache-key lookup of a staleness check against a millisecond duration, and of a
 * last-modified time.
 */
package app.storage.timestamps

interface TimestampStore {
    fun isStale(cacheKey: String, durationMs: Long): Boolean

    fun getLastModified(cacheKey: String): Long
}
