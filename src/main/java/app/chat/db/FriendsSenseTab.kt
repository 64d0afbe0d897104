/*
 * Pairs a user id with a tab name held as a string.
 */
package app.chat.db

data class FriendsSenseTab(
    val userId: String,
    val tab: String
)
