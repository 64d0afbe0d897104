/*
 * Holds everything MoodPage displays; defaults select the first pack and mood with the button
 * unpressed.
 */
package app.onboarding.home

import app.mood5.MoodTypePackUiModel

data class MoodPageState(
    val packs: List<MoodTypePackUiModel>,
    val selectedPackIndex: Int = 0,
    val selectedMoodIndex: Int = 0,
    val pressed: Boolean = false,
)
