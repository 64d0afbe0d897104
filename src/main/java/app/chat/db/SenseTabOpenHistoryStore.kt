/*
 * Suspending store that returns all SenseTabOpenHistory entries as a list and inserts one at a
 * time.
 */
package app.chat.db

interface SenseTabOpenHistoryStore {

    suspend fun getAll(): List<SenseTabOpenHistory>

    suspend fun insert(senseTabOpenHistory: SenseTabOpenHistory)
}
