/*
 * Immutable value pairing an Int color with a key path of string segments.
 */
package com.mivelio.domain.models

data class AnimationFilterEffect(
    val color: Int,
    val keyPath: List<String>
)
