package zone

import com.mivelio.domain.models.MoodType

/** The picture of a mood: its type carries the mood's icon. */
class ZoneProvider {
    fun valueFor(type: MoodType): Int = type.eyesColor
}
