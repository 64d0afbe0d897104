/*
 * Builds the friend list by joining the stored profile's relations with chat info. The chat info
 * is requested with the API token and the profile's id. Each new profile restarts that chat-info
 * stream, and each chat update rebuilds the list in relation order. The one-shot reads take the
 * first emission of the same flow. Calls that change a relation send the token together with a
 * storage key made from it. The token and the user's id are read on each call, and a missing value
 * throws IllegalStateException.
 */
package friends.data

import app.auth.AuthDataSource
import app.friends.FriendsApi
import app.friends.FriendsRepository
import app.friends3.ChatInfoConverter
import app.mapper.ProfileMapper
import app.profile.ProfileRepository
import auth.AuthToken
import chat.FriendChatInfoDataSource
import com.mivelio.domain.models.Friend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import profile.ProfileDataSource

/** The friends are the profile's relations, each with its chat's last message. */
class FriendsRepositoryImpl(
    private val authDataSource: AuthDataSource,
    private val api: FriendsApi,
    private val chatInfoDataSource: FriendChatInfoDataSource,
    private val profileDataSource: ProfileDataSource,
    private val mapper: ProfileMapper,
    private val chatInfoConverter: ChatInfoConverter,
    private val profileRepository: ProfileRepository,
) : FriendsRepository {

    /**
     * Throws IllegalStateException when no API token is stored.
     */
    private suspend fun token() = checkNotNull(authDataSource.getApiToken()).value

    /**
     * Suspends until a profile exists, then throws if that profile has no id.
     */
    private suspend fun myId() = checkNotNull(profileDataSource.profileEntity.filterNotNull().first().id)

    @OptIn(ExperimentalCoroutinesApi::class)
    fun getFriendsFlow(): Flow<List<Friend>> = profileDataSource.profileEntity.filterNotNull().flatMapLatest { profile ->
        chatInfoDataSource.getFriendInfo(token(), checkNotNull(profile.id)).map { chats ->
            profile.relations.orEmpty().map { relation ->
                val chat = chats.firstOrNull { it.friendId == relation.id }
                // A relation without a matching chat is mapped with null chat info.
                mapper.toAchievement(relation, null, chat?.let { chatInfoConverter.map(it) }, false)
            }
        }
    }

    /** Emits again only when a friend comes, goes, changes mood or is renamed. */
    fun getFriendsWithMoodChangeFlow(): Flow<List<Friend>> =
        getFriendsFlow().distinctUntilChangedBy { friends -> friends.map { Triple(it.id, it.mood, it.username) } }

    /**
     * Suspends until the profile and its chat info have each emitted once.
     */
    suspend fun getFriends(): List<Friend> = getFriendsFlow().first()

    /**
     * first throws NoSuchElementException when no relation has this id, and that ends the flow
     * with the error.
     */
    fun getFriendByIdFlow(id: String): Flow<Friend> =
        getFriendsFlow().map { friends -> friends.first { it.id == id } }

    suspend fun getFriendById(id: String): Friend = getFriendByIdFlow(id).first()

    override suspend fun askMood(friendId: String) {
        val token = token()
        // The token and the storage key made from it are passed together.
        api.askMood(token, AuthToken.toStorageKey(token), friendId)
    }

    override suspend fun deleteFriend(friendId: String) {
        val token = token()
        api.deleteRelation(token, AuthToken.toStorageKey(token), friendId)
    }

    override suspend fun refreshChatInfo() {
        // Needs both the token and the user's own id from the stored profile.
        chatInfoDataSource.refresh(token(), myId())
    }

    override suspend fun renameFriend(friendId: String, name: String) {
        val token = token()
        api.setRelationName(token, AuthToken.toStorageKey(token), friendId, name)
        // The shown names are the profile's relations.
        profileRepository.refreshProfile()
    }

    override suspend fun reportFriend(friendId: String, report: String) {
        val token = token()
        api.reportProfile(token, AuthToken.toStorageKey(token), friendId, report)
    }
}
