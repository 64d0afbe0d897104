/*
 * Groups mood type models under a single drawable icon resource.
 */
package app.mood5

import androidx.annotation.DrawableRes

data class MoodTypePackUiModel(
    @DrawableRes val icon: Int,
    val moodTypes: List<MoodTypeUiModel>
)
