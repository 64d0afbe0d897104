/*
 * Reads the chat user's display name and whether a notification is pending.
 */
package app.chat

interface ChatProfileReader {
    suspend fun getDisplayName(): String
    suspend fun hasPendingNotification(): Boolean
}
