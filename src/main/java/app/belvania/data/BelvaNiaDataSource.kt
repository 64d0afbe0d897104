/*
 * Each call takes a token and answers with a list of RemoteMessage.
 */
package app.belvania.data

import app.message.RemoteMessage

interface BelvaNiaDataSource {
    suspend fun addBelvaNia(token: String, id: Int, sense: String, name: String): List<RemoteMessage>
    suspend fun deleteSense(token: String, id: Int): List<RemoteMessage>
    suspend fun getSenses(token: String): List<RemoteMessage>
}
