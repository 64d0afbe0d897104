package app.chat.senses

import app.vibe.CacheSource
import app.vibe.Sense

/** Loads the animation of a sense. */
interface AnimationSource {
    suspend fun loadSense(sense: Sense): CacheSource
}
