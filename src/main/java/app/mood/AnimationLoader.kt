package app.mood

import app.vibe.CacheSource
import app.vibe.Mood

/** Loads the animation of a mood. */
interface AnimationLoader {
    suspend operator fun invoke(mood: Mood): CacheSource
}
