/*
 * Builds chat-screen profile streams from the stored profile, the friend chat list and chat
 * messages, and holds a mood the user picked locally. getProfile joins the friend entry from the
 * profile's relations with the newest mood message that friend sent at or after the last read
 * time. When that mood differs from the friend's own, it swaps it in with a rebuilt animation.
 * updateMood builds a MoodEntity from the stored profile's colour and message and pushes it into
 * currentMood, which getCurrentProfile lays over the mapped profile. getCurrentProfile and close
 * both reset that mood to null.
 */
package app.chat.data

import android.graphics.Color
import app.chat.ChatProfileRepository
import app.common.MoodEntityMapper
import app.friends3.ChatInfoConverter
import app.mood.AnimationLoader
import app.mood.LayerBuilder
import app.mapper.MoodMapper
import app.mapper.ProfileMapper
import app.model.FriendChatInfoEntity
import app.model.MessageType
import app.chat.model.MessageModel
import chat.FriendChatInfoDataSource
import dates.secondsToDateTime
import app.vibe.Mood
import app.vibe.MoodColor
import app.vibe.MoodEntity
import app.vibe.SenseRequest
import app.auth.AuthDataSource
import auth.AuthToken
import com.mivelio.domain.models.Friend
import com.mivelio.domain.models.MoodType
import com.mivelio.domain.models.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import profile.ProfileDataSource
import profile2.ProfileEntity
import java.util.concurrent.atomic.AtomicReference

internal class ChatProfileRepositoryImpl(
    private val profileDataSource: ProfileDataSource,
    private val authDataSource: AuthDataSource,
    private val friendsChatDataSource: FriendChatInfoDataSource,
    private val chatMessageDataSource: ChatMessageDataSource,
    private val moodAnimationSource: AnimationLoader,
    private val moodColorSource: LayerBuilder,
    private val chatReadStatusSource: ChatInfoConverter,
    private val moodRequestMapper: MoodEntityMapper,
    private val moodMapper: MoodMapper,
    private val profileMapper: ProfileMapper,
) : ChatProfileRepository {

    /**
     * Mood set by updateMood; null means the stored profile's own mood is shown. It is shared by
     * every collector of getCurrentProfile.
     */
    private val currentMood = MutableStateFlow<MoodEntity?>(null)


    override suspend fun getProfile(profileId: String?): Flow<Friend> {
        // Keeps the last loaded animation and the mood it was built for
        val senseRequest = AtomicReference<SenseRequest?>()
        // Label of the mood the cached senseRequest was built for. Both references are created per
        // getProfile call, so each returned flow keeps its own cache.
        val senseMood = AtomicReference<String?>()
        val friend = getProfileStream()
            .map { maybeProfile -> maybeProfile.relations }
            .map { relations -> relations.orEmpty().firstOrNull { it.id == profileId } }
            .filterNotNull()
        // Suspends until the friend list holds a chat for profileId, so getProfile does not return
        // before that chat exists. The chat is captured once here and is not refreshed while the
        // flow is collected.
        val chat = getFriendChats()
            .map { chats -> chats.firstOrNull { it.friendId == profileId } }
            .filterNotNull()
            .first()
        val readStatus = chatMessageDataSource.lastReadTime
        val messages = chatMessageDataSource.messages
            .map { messages -> messages ?: listOf() }
        // Emits null when there is no read time or no matching message. findLast picks the latest
        // match in list order. Example: with a read time of 10:00 and mood messages from the
        // friend at 09:59 and 10:05, the 10:05 emotion is used. A message at exactly 10:00 also
        // counts, because only strictly earlier ones are excluded.
        val lastReadMood = combine(messages, readStatus) { messages, readDate ->
            if (readDate == null) return@combine null
            val mood = messages.findLast {
                // Every entry that is not the end marker is cast to MessageItem, so any other message
                // subtype would throw here.
                it !is MessageModel.NullMessage &&
                        (it as MessageModel.MessageItem).type == MessageType.MOOD &&
                        it.authorId.toString() == profileId &&
                        !it.created.secondsToDateTime().isBefore(readDate)
            } ?: return@combine null

            (mood as MessageModel.MessageItem).emotion
        }
        return combine(friend, lastReadMood) { friend, lastReadMood ->
            val moodColor = MoodColor.values().find { it.moodId == friend.moodColor } ?: MoodColor.SUNNY
            // The animation is rebuilt only when the read mood differs from the profile mood.
            // Otherwise the cached one is reused only if it was built for the shown mood.
            val (mood, animation) = if (lastReadMood == null || friend.mood == lastReadMood) {
                // If the cache was built for another mood, takeIf yields null and no animation is
                // passed on.
                Pair(friend.mood, senseRequest.get().takeIf { senseMood.get() == friend.mood })
            } else {
                // A label that matches no Mood becomes NONE, for which getMoodAnimation returns
                // null, yet the raw label is still shown as the mood.
                val mood = Mood.values().find { it.label == lastReadMood } ?: Mood.NONE
                senseMood.set(lastReadMood)
                senseRequest
                    .set(getMoodAnimation(moodColor.hex, moodColor.shadowHex, mood))
                Pair(lastReadMood, senseRequest.get())
            }
            profileMapper
                .toAchievement(friend.copy(mood = mood), animation, chatReadStatusSource.map(chat), false)
        }
    }

    override suspend fun getCurrentProfile(): Flow<Profile?> {
        // Clears a mood left from earlier use before combining, so a new collector starts from the
        // stored profile.
        currentMood.emit(null)
        return getProfileStream().combine(currentMood) { profile, currentMood ->
            val profile = profileMapper.toProfile(profile, false)
            if (currentMood != null) {
                val mood = moodMapper.toMoodEntry(currentMood)
                profile.copy(mood = mood)
            } else {
                profile
            }
        }
    }

    override suspend fun updateMood(mood: MoodType) {
        val moodMapped = moodRequestMapper.mapMood(mood)
        // Waits for the first non-null profile entity.
        val profileEntity = getProfileStream().first()
        val moodColor = MoodColor.values().find { it.moodId == profileEntity.moodColor }
            ?: MoodColor.SUNNY
        val moodMessage = profileEntity.moodMessage
        val senseCache = getMoodAnimation(moodColor.hex, moodColor.shadowHex, moodMapped)

        val moodEntity = MoodEntity(
            color = moodColor,
            moodMessage = moodMessage,
            type = moodMapped,
            animationInfo = senseCache,
        )
        // Makes getCurrentProfile collectors re-emit with this mood; nothing here writes it back
        // to the profile data source.
        currentMood.emit(moodEntity)
    }

    override fun close() {
        currentMood.value = null
    }


    private fun getProfileStream(): Flow<ProfileEntity> {
        return profileDataSource.profileEntity.filterNotNull()
    }

    /**
     * Throws IllegalStateException when the auth source has no token.
     */
    private suspend fun getAuthToken(): AuthToken =
        checkNotNull(authDataSource.getApiToken())

    private suspend fun getFriendChats(): Flow<List<FriendChatInfoEntity>> {
        // Suspends until the stored profile has a non-null id.
        val userId = getProfileStream().map { it.id }.filterNotNull().first()
        return friendsChatDataSource.getFriendInfo(
            getAuthToken().value,
            userId
        )
    }

    private suspend fun getMoodAnimation(
        moodColor: String,
        moodShadowColor: String,
        mood: Mood,
    ): SenseRequest? {
        // NONE has no animation, so callers receive null.
        if (mood == Mood.NONE) return null
        val animation = moodAnimationSource(mood)
        // Color.parseColor throws IllegalArgumentException for a hex string it cannot parse, which
        // fails the calling updateMood or getProfile flow.
        val layers = moodColorSource(
            mood,
            Color.parseColor(moodColor),
            Color.parseColor(moodShadowColor),
        )
        return SenseRequest(animation, layers)
    }

}
