/*
 * An immutable snapshot of what the profile screen shows. The two availability flags choose
 * whether the steps and bpm values are shown or replaced by share prompts.
 */
package userprofile

import com.mivelio.domain.models.Bpm
import com.mivelio.domain.models.Mood
import com.mivelio.domain.models.Steps

data class UserProfileScreenState(
    val name: String,
    val mood: Mood,
    val stepsAvailable: Boolean,
    val steps: Steps,
    val bpmAvailable: Boolean,
    val bpm: Bpm,
    val bio: String
)
