/*
 * Bundles an animation source, its effects, a length flag and hidden layer paths.
 */
package com.mivelio.domain.models

data class AnimationInfo(
    val source: AnimationSource,
    val effects: List<AnimationFilterEffect>,
    val isLong: Boolean,
    val layersToHide: List<List<String>>
)
