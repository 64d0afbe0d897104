/*
 * One suspending call that returns the token as a string.
 */
package gcm

interface TokenDataSource {
    suspend fun getToken(): String
}
