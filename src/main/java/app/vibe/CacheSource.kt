/*
 * Every source carries a cache key; KeyedSource adds an optional name, and DerivedSource adds a
 * path, MIME type and hash.
 */
package app.vibe

sealed class CacheSource(val cacheKey: String) {
    class KeyedSource(cacheKey: String, val name: String?) : CacheSource(cacheKey)
    class DerivedSource(cacheKey: String,
                        val path: String,
                        val mimeType: String,
                        val hash: String
    ) : CacheSource(cacheKey)
}
