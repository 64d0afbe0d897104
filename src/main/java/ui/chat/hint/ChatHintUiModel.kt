/*
 * Immutable data class pairing a title and message with a selected flag.
 */
package ui.chat.hint

data class ChatHintUiModel(
    val title: String,
    val message: String,
    val selected: Boolean
)
