package animations

import app.vibe.CacheSource
import com.mivelio.domain.models.AnimationSource

/** A cached animation file as the domain's animation source: a keyed source names its file, a derived one has its path. */
class AnimationResultMapper {
    fun toAnimationSource(source: CacheSource): AnimationSource.SourceOnly = when (source) {
        is CacheSource.KeyedSource -> AnimationSource.SourceOnly(source.cacheKey, source.name ?: source.cacheKey)
        is CacheSource.DerivedSource -> AnimationSource.SourceOnly(source.cacheKey, source.path)
    }
}
