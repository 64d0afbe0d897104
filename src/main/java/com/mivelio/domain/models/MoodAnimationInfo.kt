/*
 * Mood animation, limited by type to single-source animations, never the loop form.
 */
package com.mivelio.domain.models

data class MoodAnimationInfo(
    val source: AnimationSource.SourceOnly,
    val effects: List<AnimationFilterEffect>
)
