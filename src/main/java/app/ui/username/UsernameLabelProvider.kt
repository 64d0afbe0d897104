package app.ui.username

import androidx.annotation.DrawableRes
import com.mivelio.domain.models.MoodType

/** The picture shown for a mood type: the mood's own icon. */
class UsernameLabelProvider {
    @DrawableRes
    fun labelFor(type: MoodType): Int = type.eyesColor
}
