/*
 * Holds one chat hint as a title and message text pair.
 */
package chatmessages

data class ChatHint(val title: String, val message: String)
