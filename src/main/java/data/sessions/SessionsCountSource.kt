/*
 * Contract for reading, resetting and incrementing a stored session count.
 */
package data.sessions

import kotlinx.coroutines.flow.Flow

interface SessionsCountSource {
    fun getSessionsCount(): Flow<Int>

    suspend fun clear()

    suspend fun increment()
}
