/*
 * Implements HealthDataSource on PeriodsApi: getPeriods fetches entries with retry and keeps only
 * today's, while each write goes through sendAuthorized, which adds the token and its storage-key
 * hash to the posted fields.
 */
package app.periods

import app.model.PeriodsEntity
import app.utils.retryIODefault
import app.vibe.MoodColor
import auth.AuthToken

class PeriodsDataSourceImpl(val api: PeriodsApi) : HealthDataSource {
    override suspend fun getPeriods(token: String): PeriodsEntity {
        val token = retryIODefault { api.getPeriods(token, AuthToken.toStorageKey(token)) }.unwrap()
        // With no entry for today, every PeriodsEntity field is null.
        val dailyEntry = token.findToday()
        return PeriodsEntity(
            dailyEntry?.steps,
            dailyEntry?.heartBeat,
            dailyEntry?.moodMessage,
            dailyEntry?.mood
        )
    }

    /**
     * Map plus lets caller keys override, so a map holding token or hash replaces the auth fields.
     */
    suspend fun sendAuthorized(token: String, map: Map<String, Any>){
        api.setDayInfo(
            mapOf(
                "token" to token,
                "hash" to AuthToken.toStorageKey(token)
            ) + map
        )
    }

    override suspend fun sendHeartBeat(token: String, heartBeat: Long){
        sendAuthorized(token, mapOf("heart_beat" to heartBeat))
    }

    override suspend fun sendSteps(token: String, steps: Long){
        sendAuthorized(token, mapOf("steps" to steps))
    }

    override suspend fun setMoodColor(token: AuthToken, color: MoodColor) {
        sendAuthorized(token.value, mapOf("color" to color.moodId))
    }
}
