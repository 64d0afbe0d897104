package app.mood

import app.vibe.Mood
import app.vibe.SenseEffect

/** The colour layers that paint a mood's animation in the given colours. */
interface LayerBuilder {
    operator fun invoke(mood: Mood, faceColorIdToReplace: Int, replaceColorToFaceId: Int): List<SenseEffect>
}
