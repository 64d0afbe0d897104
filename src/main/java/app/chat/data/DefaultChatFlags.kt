/*
 * Supplies default attribute values: an empty JSON array for hints and 1f for the booster.
 */
package app.chat.data

import app.remoteconfig.data.AttributesProvider

class DefaultChatFlags : AttributesProvider {

    override fun getAttributes(): Map<String, Any> = mapOf(
        "android_chat_hints" to "[]",
        "android_chat_booster" to 1f,
    )
}
