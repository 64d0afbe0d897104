package app.chat.data

import app.chat.ChatLevelRepository
import app.chat.model.PointF
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import profile.ProfileDataSource

class ChatLevelRepositoryImpl(
    private val profileDataSource: ProfileDataSource,
    private val config: ChatPreferenceDataSource,
    private val chatMessageDataSource: ChatMessageDataSource,
) : ChatLevelRepository {
    /**
     * Uses only the first profile emission for the user id, then keeps scaling every point that
     * observeMessages emits.
     */
    override suspend fun notifyLevelChanged(chatId: String): Flow<Int?> = ProfileUserIdFlow(profileDataSource.profileEntity.filterNotNull())
        .first()
        .let { userId -> chatMessageDataSource.observeMessages(userId) }
        .map {
            // The booster is read again for each point, so a change in config applies to the next
            // point. With x = 60 and a multiplier of 2, x becomes 120.
            val multiplierFloat = config.toChatBoosterFlow().first().toFloat()
            PointF(
                x = it.x * multiplierFloat,
                y = it.y * multiplierFloat
            )
        }
        .map {
            // Each full 100 of a coordinate counts as one level; the chat is at the lower of the two
            val pointA = (it.x / 100f).toInt()
            val pointB = (it.y / 100f).toInt()
            val level = minOf(pointA, pointB)
            val currentLevel = config.getChatLevel(chatId)

            // Emits null unless both coordinates reached the next 100 above the stored level.
            if (level < 1 || level <= currentLevel) {
                return@map null
            }

            // Stored before emitting, so later points within the same level produce null.
            config.setChatLevel(chatId, level)
            level
        }
}
