/*
 * Wraps a single tab string as one tab-open history entry.
 */
package app.chat.db

data class SenseTabOpenHistory(
    val tab: String
)
