/*
 * Contract for converting sense effects into animation filter effects, one at a time or as a list.
 */
package app.mapper

import app.vibe.SenseEffect
import com.mivelio.domain.models.AnimationFilterEffect

interface EntityMapper {
    fun toDomain(entity: SenseEffect): AnimationFilterEffect
    fun toDomainList(entities: List<SenseEffect>): List<AnimationFilterEffect>
}
