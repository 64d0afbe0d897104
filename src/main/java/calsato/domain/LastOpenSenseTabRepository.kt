/*
 * Per friend, the index of the sense tab last open, plus the pack names.
 */
package calsato.domain

interface LastOpenSenseTabRepository {
    suspend fun getLastOpenForFriend(userId: String): Int
    suspend fun setLastOpenForFriend(userId: String, index: Int)
    suspend fun getPackNames(): List<String>
}
