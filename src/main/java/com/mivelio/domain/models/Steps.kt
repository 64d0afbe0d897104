/*
 * Wraps a nullable Long in an inline value class, making it type-distinct from plain Longs.
 */
package com.mivelio.domain.models

@JvmInline
value class Steps(
    val value: Long?
)
