package app.chat.data

import chatmessages.ChatHint
import app.remoteconfig.data.FlagProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.flow.first
import timber.log.Timber

class ConfigChatHintsDataSource(
    private val config: FlagProvider,
) {
    suspend fun getHints(): List<ChatHint> {
        // Reads only the current flag value, not later changes.
        val hintsString = config.observeString("android_chat_hints").first()
        val gson = Gson()
        val objectType = object : TypeToken<List<ChatHint>>() {}.type
        val hints: List<ChatHint>
        // Only JsonSyntaxException is caught. It is logged with the raw string and rethrown, so
        // callers still see the bad config.
        try {
            hints = gson.fromJson(hintsString, objectType) ?: emptyList()
        } catch (e: JsonSyntaxException) {
            Timber.e(e, "failed $objectType to parse: $hintsString")
            throw e
        }
        return hints
    }
}
