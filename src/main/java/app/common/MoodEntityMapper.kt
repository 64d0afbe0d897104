package app.common

import app.vibe.Mood
import com.mivelio.domain.models.MoodType

/** The way back from [MoodType] to [Mood]: each variant's typeId is its mood's ordinal. */
class MoodEntityMapper {
    fun mapMood(type: MoodType): Mood = Mood.entries[type.typeId]
}
