/*
 * Suspending health calls: most take a raw token string, but setMoodColor takes an AuthToken and
 * an app.vibe MoodColor.
 */
package app.periods

import app.model.PeriodsEntity
import app.vibe.MoodColor
import auth.AuthToken

interface HealthDataSource {
    suspend fun getPeriods(token: String): PeriodsEntity
    suspend fun sendHeartBeat(token: String, heartBeat: Long)
    suspend fun sendSteps(token: String, steps: Long)
    suspend fun setMoodColor(token: AuthToken, color: MoodColor)
}
