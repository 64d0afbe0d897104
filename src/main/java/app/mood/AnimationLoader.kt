/*
 * Suspending loader that turns a Mood into its CacheSource.
 */
package app.mood

import app.vibe.CacheSource
import app.vibe.Mood

interface AnimationLoader {
    suspend operator fun invoke(mood: Mood): CacheSource
}
