package app.biometry.data

/**
 * Every member suspends, so callers need a coroutine or another suspend function.
 */
interface ItemProvider {

    suspend fun getPrimaryItem(): Item

    suspend fun getSecondaryItem(): Item

    suspend fun getFirstTimestamp(): Long

    suspend fun getLastTimestamp(): Long
}
