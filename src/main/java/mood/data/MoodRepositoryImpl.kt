/*
 * Records mood changes on the server and locally, and reads the last mood back. changeMood sends
 * the token, its storage key, the mood label and message, plus partner ids when given, then
 * updates the profile and the last-mood store; getLastMood maps the first stored value, keeping
 * null as null.
 */
package mood.data

import app.auth.AuthDataSource
import app.common.MoodEntityMapper
import app.mapper.MoodMapper
import app.periods.HealthDataSource
import app.periods.PeriodsDataSourceImpl
import auth.AuthToken
import com.mivelio.domain.models.MoodType
import kotlinx.coroutines.flow.first
import mood.domain.MoodRepository
import profile.ProfileDataSource

class MoodRepositoryImpl(
    private val profileDataSource: ProfileDataSource,
    private val remoteDataSource: HealthDataSource,
    private val authDataSource: AuthDataSource,
    private val lastMoodDataSource: LastMoodDataSource,
    private val moodEntityMapper: MoodEntityMapper,
    private val entityMapper: MoodMapper
) : MoodRepository {
    override suspend fun changeMood(moodType: MoodType, moodMessage: String, partnersIds: Collection<String>?) {
        // Throws IllegalStateException when no API token is stored, before any request is sent.
        val authToken = checkNotNull(authDataSource.getApiToken())
        val token = authToken.value
        val mood = moodEntityMapper.mapMood(moodType)

        val params = mutableMapOf<String, Any>(
            "token" to token,
            "hash" to AuthToken.toStorageKey(token),
            "mood" to mood.label,
            "mood" to mood.label,
            "moodMessage" to moodMessage
        )
        if (partnersIds != null) {
            params["friends_ids"] = partnersIds
        }
        (remoteDataSource as PeriodsDataSourceImpl).api.setMood(params)
        // These local writes run only after setMood returns, so if it throws, the profile and last
        // mood stay unchanged.
        profileDataSource.setSubscription(mood)
        profileDataSource.setPeriodLabel(moodMessage)
        lastMoodDataSource.setLastMood(mood)
    }

    override suspend fun getLastMood(): MoodType? {
        val lastMood = lastMoodDataSource.observeLastMood().first()
        return lastMood?.let { entityMapper.toMood(it) }
    }
}
