/*
 * Suspending write of one domain MoodColor change, and a flow of mood-colour lists.
 */
package app.mood.usecase

import com.mivelio.domain.models.MoodColor
import kotlinx.coroutines.flow.Flow

interface MoodColorGateway {
    suspend fun changeMoodColor(entity: MoodColor)
    suspend fun getMoodColors(): Flow<List<MoodColor>>
}
