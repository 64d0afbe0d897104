package app.chat.senses

import app.vibe.Mood
import app.vibe.Sense
import app.vibe.SenseEffect

/** The colour layers that paint a sense's animation in the sender's and the receiver's mood colours. */
interface SenseAnimationService {
    fun buildSenseLayers(
        sense: Sense,
        focusColor: Int,
        shadowColor: Int,
        mood: Mood,
        hiddenFaceColor: Int,
        faceColor: Int,
    ): List<SenseEffect>
}
