/*
 * Converts sense effects to animation filter effects by copying their id and tags; the list form
 * maps each element in order.
 */
package app.mapper

import app.vibe.SenseEffect
import com.mivelio.domain.models.AnimationFilterEffect

class DefaultEntityMapper : EntityMapper {
    override fun toDomain(entity: SenseEffect): AnimationFilterEffect {
        return AnimationFilterEffect(entity.senseId, entity.tags)
    }

    override fun toDomainList(entities: List<SenseEffect>): List<AnimationFilterEffect> = entities.map(::toDomain)
}
