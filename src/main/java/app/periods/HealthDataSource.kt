package app.periods

import app.model.PeriodsEntity

interface HealthDataSource {
    suspend fun getPeriods(token: String): PeriodsEntity
    suspend fun sendHeartBeat(token: String, heartBeat: Long)
    suspend fun sendSteps(token: String, steps: Long)
}
