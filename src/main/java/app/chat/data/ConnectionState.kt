/*
 * Lists the three connection phases that the chat socket can be in.
 */
package app.chat.data

enum class ConnectionState {
    NONE, CONNECTING, CONNECTED
}
