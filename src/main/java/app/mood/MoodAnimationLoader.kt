package app.mood

import android.content.Context
import app.util.readAsset
import app.vibe.CacheSource
import app.vibe.Mood

/**
 * Loads a mood's animation JSON from assets and keys it by the mood name used in the path.
 */
class MoodAnimationLoader(val context: Context) : AnimationLoader {
    override suspend operator fun invoke(mood: Mood): CacheSource {
        // PRETTY_GOOD always maps to "smiling"; other moods use their label for the asset and key.
        val moodName = when(mood) {
            Mood.PRETTY_GOOD -> "smiling"
            else -> mood.label
        }
        val moodJson = context.readAsset("moodAnimation/mood_$moodName.json")
        return CacheSource.KeyedSource("$moodName", moodJson)
    }
}
