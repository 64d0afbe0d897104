/*
 * Pairs a user id with a mood stored as a plain string.
 */
package app.chat.db

data class FriendsMoodHistory(
    val userId: String,
    val mood: String,
)
