/*
 * Reads a friend's last-open tab as a nullable string.
 */
package calsato.repository

interface LastOpenSenseTabDataSource {
    suspend fun getLastOpenForFriend(userId: String): String?
}
