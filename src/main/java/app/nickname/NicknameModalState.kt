/*
 * Nickname modal state; by default the step is zero, there is no error, and nothing is saved.
 */
package app.nickname

import com.mivelio.domain.models.Profile

data class NicknameModalState(
    val profile: Profile,
    val moodResourceId: Int,
    val moodColor: Int,
    val eyesColor: Int,
    val step: Int = 0,
    val error: Int? = null,
    val saved: Boolean = false
)
