/*
 * Holds the immutable snapshot the friend profile screen renders. The screen skips its widgets
 * when steps, bpm or bio are null.
 */
package friendprofile

import androidx.annotation.DrawableRes
import com.mivelio.domain.models.Bpm
import com.mivelio.domain.models.Mood
import com.mivelio.domain.models.Steps

internal data class FriendProfileState(
    val id: String,
    val name: String,
    @DrawableRes val moodImageRes: Int,
    val mood: Mood,
    val moodMessage: String?,
    val steps: Steps?,
    val bpm: Bpm?,
    val bio: String?,
)
