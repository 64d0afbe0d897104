/*
 * Inline wrapper around a nullable Long, so a Bpm may hold no reading.
 */
package com.mivelio.domain.models

@JvmInline
value class Bpm(
    val value: Long?
)
