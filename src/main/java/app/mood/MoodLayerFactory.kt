/*
 * Builds the color-replacement layers for a mood face. Both face-background layer paths get
 * faceColorIdToReplace, and the layer named after the mood gets replaceColorToFaceId.
 */
package app.mood

import app.chat.senses.SenseAnimationLoader
import app.vibe.Mood
import app.vibe.SenseEffect

class MoodLayerFactory(
    senseAnimationLoader: SenseAnimationLoader
) : LayerBuilder {
    override operator fun invoke(
        mood: Mood,
        faceColorIdToReplace: Int,
        replaceColorToFaceId: Int
    ): List<SenseEffect> {
        val layers = listOf(
            SenseEffect(faceColorIdToReplace, listOf("Face background", "**")),
            SenseEffect(faceColorIdToReplace, listOf("Face background ", "**")),
        )
        // This follows the same naming as MoodAnimationLoader, so PRETTY_GOOD targets the layer
        // named smiling.
        val moodName = when(mood) {
            Mood.PRETTY_GOOD -> "smiling"
            else -> mood.label
        }
        return layers + SenseEffect(
            replaceColorToFaceId,
            listOf(moodName, "**")
        )
    }
}
