/*
 * Builds the ordered list of color overrides for a sense's animation, with each SenseEffect
 * pairing a color with a layer path that ends in "**". Face-background entries come first, then
 * the mood layer, then one fixed-color entry per tag. Hidden senses add an avatar-background and a
 * happy-background entry.
 */
package app.chat.senses

import app.vibe.Mood
import app.vibe.Sense
import app.vibe.SenseEffect

class SenseLayerBuilder(
    val loader: SenseAnimationLoader,
) : SenseAnimationService {
    override fun buildSenseLayers(
        sense: Sense,
        focusColor: Int,
        shadowColor: Int,
        mood: Mood,
        hiddenFaceColor: Int,
        faceColor: Int,
    ): List<SenseEffect> {
        // The loader's mood name keys both the shadow entry and the "Face background 1" path.
        val moodLayerName = loader.getMoodName(mood)

        // Common face-background entries
        val faceBg = mutableListOf(
            SenseEffect(focusColor, listOf("Face background", "**")),
            SenseEffect(focusColor, listOf("Face background ", "**")),
            SenseEffect(focusColor, listOf("Face background 1", "$moodLayerName 1", "**")),
        )

        // Extra entry only when the sense is hidden
        if (sense.hidden) {
            faceBg += SenseEffect(hiddenFaceColor, listOf("bg-avatar", "**"))
        }

        // Primary layer list
        val primary = mutableListOf(
            SenseEffect(shadowColor, listOf(moodLayerName, "**")),
        )
        if (sense.hidden) {
            primary += SenseEffect(faceColor, listOf("bg-happy", "**"))
        }

        // Build the list of “tag” effects, if any
        val tagEffects = sense.tags.map { tag ->
            SenseEffect(16768333, listOf("$tag", "**"))
        }

        // The list order is kept, so face entries precede the mood and tag entries.
        return faceBg + primary + tagEffects
    }
}
