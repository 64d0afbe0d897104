package animations

import app.vibe.CacheSource
import com.mivelio.domain.models.AnimationSource

/** A cached animation file as the domain's animation source: a keyed source names its file, a derived one has its path. */
class AnimationResultMapper {
    fun toAnimationSource(source: CacheSource): AnimationSource.SourceOnly = when (source) {
        is CacheSource.KeyedSource -> AnimationSource.SourceOnly(source.cacheKey, source.name ?: source.cacheKey)
        is CacheSource.DerivedSource -> AnimationSource.SourceOnly(source.cacheKey, source.path)
    }

    /** A sense's animation: a derived source holds a long sense's start, loop and end files. */
    fun map(source: CacheSource): AnimationSource = when (source) {
        is CacheSource.KeyedSource -> toAnimationSource(source)
        is CacheSource.DerivedSource -> AnimationSource.LoopSource(source.cacheKey, source.path, source.mimeType, source.hash)
    }
}
