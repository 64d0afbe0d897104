/*
 * Animation content is either one source string or a start, loop and end trio, each tagged with a
 * cache key. Gson builds instances through AnimationSourceDeserializer.
 */
package com.mivelio.domain.models

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(AnimationSourceDeserializer::class)
sealed class AnimationSource(
    val cacheKey: String
) {
    class SourceOnly(
        cacheKey: String,
        val source: String
    ) : AnimationSource(cacheKey)

    class LoopSource(
        cacheKey: String,
        val start: String,
        val loop: String,
        val end: String
    ) : AnimationSource(cacheKey)


    /**
     * Equal only with the same subclass and cache key; the source strings are ignored, so two
     * SourceOnly with key k but different sources are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AnimationSource

        if (cacheKey != other.cacheKey) return false

        return true
    }

    /**
     * Hashes the cache key alone, consistent with equals.
     */
    override fun hashCode(): Int {
        return cacheKey.hashCode()
    }
}
