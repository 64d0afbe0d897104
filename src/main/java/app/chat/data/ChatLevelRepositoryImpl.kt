package app.chat.data

import app.chat.ChatLevelRepository
import app.chat.model.PointF
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import profile.ProfileDataSource

class ChatLevelRepositoryImpl(
    private val profileDataSource: ProfileDataSource,
    private val config: Composer,
    private val chatMessageDataSource: ChatMessageDataSource,
) : ChatLevelRepository {
    /**
     * Uses only the first profile emission for the user id, then keeps scaling every point that
     * observeMessages emits.
     */
    override suspend fun notifyLevelChanged(chatId: String): Flow<Int?> = profileDataSource.getProfileEntity()
        .toProfileUserIdFlow()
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
            // Each coordinate counts as level 1 once it reaches 100
            val pointA = if (it.x >= 100f) 1 else 0
            val pointB = if (it.y >= 100f) 1 else 0
            val currentLevel = config.getChatLevel(chatId)

            // Emits null unless both coordinates reached 100 and level 1 is above the stored
            // level, so at most one non-null value per chat.
            if (pointA != pointB || pointA < 1 || pointA <= currentLevel) {
                return@map null
            }

            // Stored before emitting, so later points that also pass 100 produce null.
            config.setChatLevel(chatId, pointA)
            pointA
        }
}
