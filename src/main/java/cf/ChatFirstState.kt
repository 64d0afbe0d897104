/*
 * Holds the hints, the chosen hint and the typed message, which start unset and empty.
 */
package cf

import chatmessages.ChatHint

internal data class ChatFirstState(
    val hints: List<ChatHint>,
    val selected: ChatHint? = null,
    val message: String = "",
)
