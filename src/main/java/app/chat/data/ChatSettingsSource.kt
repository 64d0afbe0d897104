/*
 * Reads two remote config values, returning only the first value each observed stream emits, so
 * callers get a single current value rather than a stream.
 */
package app.chat.data

import app.chat.ChatProfileReader
import app.util.DependencyHolder as RemoteConfigWrapper
import kotlinx.coroutines.flow.first

class ChatSettingsSource(
    private val settings: RemoteConfigWrapper,
) : ChatProfileReader {

    override suspend fun getDisplayName(): String {
        return settings.remoteConfig.observeString("android_chat_open_rule").first()
    }

    override suspend fun hasPendingNotification(): Boolean {
        return settings.remoteConfig.observeBoolean("android_chat_enabled").first()
    }
}
