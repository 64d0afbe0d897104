/*
 * Immutable state with an optional bio and an only-my-gender flag, both defaulted.
 */
package meet.state

data class RenviNiaFriendState(
    val bio: String? = null,
    val isOnlyMyGender: Boolean = false,
)
