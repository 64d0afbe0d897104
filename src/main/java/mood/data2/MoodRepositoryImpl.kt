/*
 * Implements MoodRepository around a constructor-supplied MoodMapper and adds no members.
 */
package mood.data2

import app.mapper.MoodMapper

class MoodRepositoryImpl(
  private val moodEntityMapper: MoodMapper
) : MoodRepository {
}
