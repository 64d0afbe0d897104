/*
 * Holds the report target, draft text, validation flag and completion flag.
 */
package ui.friend.report

data class FriendReportState(
    val friendId: String,
    val friendName: String,
    val message: String,
    val hasError: Boolean,
    val reported: Boolean
)
