/*
 * Pairs a user id with a sense, an optional message and a reply flag.
 */
package app.friends.model

import com.mivelio.domain.models.Sense

data class SelectedFriendWithSenseModel(
    val userId: String,
    val sense: Sense,
    val message: String?,
    val reply: Boolean
)
