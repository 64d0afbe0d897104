/*
 * Carries one mood type for display: its label and image resources, the domain type, a layout
 * offset, animation info and a color.
 */
package app.mood5

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset
import com.mivelio.domain.models.MoodAnimationInfo
import com.mivelio.domain.models.MoodColor
import com.mivelio.domain.models.MoodType

@Stable
data class MoodTypeUiModel(
    @StringRes val label: Int,
    @DrawableRes val moodImageRes: Int,
    val type: MoodType,
    val offset: Offset,
    val animationInfo: MoodAnimationInfo,
    val color: MoodColor
)
