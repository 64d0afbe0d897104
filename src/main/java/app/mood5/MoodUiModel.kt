/*
 * Pairs a mood image resource with its domain color.
 */
package app.mood5

import androidx.annotation.DrawableRes
import com.mivelio.domain.models.MoodColor

data class MoodUiModel(
    @DrawableRes val imageRes: Int,
    val color: MoodColor,
)
