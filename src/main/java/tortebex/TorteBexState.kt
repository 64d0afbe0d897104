/*
 * Rename state; the short constructor starts from the username, marked saved.
 */
package tortebex

import com.mivelio.domain.models.Friend

data class TorteBexState(
	val friend: Friend,
	val newName: String,
	val saved: Boolean,
) {
	constructor(friend: Friend) : this(friend, friend.username, true)
}
