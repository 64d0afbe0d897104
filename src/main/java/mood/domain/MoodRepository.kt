/*
 * Sets the mood with a message for the given partner ids, which may be null, and reads the last
 * mood type.
 */
package mood.domain

import com.mivelio.domain.models.MoodType

interface MoodRepository {
    suspend fun changeMood(moodType: MoodType, moodMessage: String, partnersIds: Collection<String>?)
    suspend fun getLastMood(): MoodType?
}
