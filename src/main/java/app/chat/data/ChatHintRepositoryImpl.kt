/*
 * Fetches hints from the config data source and maps each to a domain ChatHint, keeping their
 * order and count.
 */
package app.chat.data

import app.chat.ChatHintRepository
import chatmessages.ChatHint
import mapping.ChatHintMapper

class ChatHintRepositoryImpl(
    private val remoteSource: ConfigChatHintsDataSource,
    private val mapper: ChatHintMapper,
) : ChatHintRepository {

    override suspend fun getHint(): List<ChatHint> {
        val item = remoteSource.getHints()

        return item.map {
            mapper.toDomain(it)
        }
    }
}
