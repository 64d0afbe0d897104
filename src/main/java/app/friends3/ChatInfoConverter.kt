/*
 * Suspending conversion from a stored chat-info entity to the domain model.
 */
package app.friends3

import app.model.FriendChatInfoEntity
import com.mivelio.domain.models.FriendChatInfo

interface ChatInfoConverter {
    suspend fun map(entity: FriendChatInfoEntity): FriendChatInfo
}
