/*
 * Queues sense animations for the chat screen and steps through them as the view reports each
 * one's start and end. All state lives in one state flow: animationOrder is the queue,
 * currentAnimationId marks the entry playing, and playedAnimations holds the message ids already
 * queued. The two distances feed the first step of every sense built. Unread received senses are
 * queued from the message flow. onAnimationFinished plays the next entry or closes, then sends the
 * picked sense or marks the received one read.
 */
package com.mivelio.wory.feature.chat.ui.senseAnimation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.usecase.ActionDelegate
import app.chat.ChatReadNotificationUseCase
import app.chat.senseanimation.ChatSenseAnimationControllerState
import app.chat.senseanimation.MessageFlowMapper
import app.chat.senseanimation.SenseAnimationState2
import app.chat.senseanimation.close
import app.chat.senseanimation.playNext
import app.chat.senseanimation.replayCoroutine
import app.chat.senseanimation.senseSelectedCoroutine
import app.chat.senseanimation.sendReadNotificationCoroutine
import app.chat.senseanimation.sendSenseToFriendCoroutine
import app.chat.senseanimation.vibrateSenseLambda
import app.friends.RepositoryCallAdapter
import app.vibration.RepositoryAdapter
import chatmessages.ChatMessage
import chatmessages.Point2F
import com.mivelio.domain.models.AnimationInfo
import com.mivelio.domain.models.Friend
import com.mivelio.domain.models.Mood
import com.mivelio.domain.models.Sense
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import sense.SendSenseAdapter
import sense.SendSenseUseCase
import usecases.ObserveProfileUseCase
import vibration.VibrationActionPlayer

/**
 * The chat's sense animations: a sense picked in the chat plays from the user to the friend and is sent
 * when it ends; the friend's unread senses play when the chat opens; a sense in the chat can be played again.
 */
class ChatSenseAnimationControllerViewModel(
    internal val refreshTrigger: ObserveProfileUseCase,
    internal val friendSenseSource: RepositoryCallAdapter,
    private val messages: ActionDelegate,
    private val senseAnimations: SendSenseAdapter,
    internal val profileSource: SendSenseUseCase,
    internal val userRepository: ChatReadNotificationUseCase,
    private val distances: RepositoryAdapter,
    internal val secondaryTrigger: RepositoryAdapter,
    internal val cancelable: VibrationActionPlayer,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Both collectors in init update this by copying its latest value, so the distance and queue
     * fields don't overwrite each other.
     */
    internal val mutableUiState = MutableStateFlow(ChatSenseAnimationControllerState())
    val uiState = mutableUiState

    init {
        viewModelScope.launch {
            // Only Point2F values are used: offsetX becomes the user's distance and offsetY the
            // friend's.
            distances(Unit).collect { point ->
                (point as? Point2F)?.let { mutableUiState.value = mutableUiState.value.copy(userDistance = it.offsetX, friendDistance = it.offsetY) }
            }
        }
        // The friend's unread senses play in turn, oldest first, as the chat shows them; each is marked read when it ends.
        viewModelScope.launch {
            // Skipping ids already in playedAnimations stops a sense from being queued twice when
            // the message list emits again, for example after another message arrives.
            loadDistanceFlow().collect { messages ->
                val unread = messages.orEmpty().filterIsInstance<ChatMessage.ReceivedSense>()
                    .filter { !it.isRead() && it.id !in uiState.value.playedAnimations }.asReversed()
                // Returning early avoids waiting for the profile and the friend when there is
                // nothing to play. It also keeps entries.first() below from failing on an empty
                // list.
                if (unread.isEmpty()) return@collect
                // first() suspends until a non-null profile arrives, and the friend lookup below
                // waits the same way.
                val userMood = refreshTrigger(Unit).filterNotNull().first().mood
                val friend = friendSenseSource(getFriendId()).filterNotNull().first() as Friend
                val state = uiState.value
                val entries = unread.map {
                    // Falls back to the sense title when the message is null or blank. The false
                    // marks the sense as received, so its steps open from the friend.
                    val steps = buildSenseList(resolveMessageText(it.message) ?: it.sense.title, false, userMood, friend.mood, friend.id, it.sense, state.userDistance, state.friendDistance, it.duration)
                    ChatSenseAnimationControllerState.AnimationEntry(it.id, it.notificationId, false, steps, it.sense, false)
                }
                // The state is read again after the suspending calls above. Updates made in the
                // meantime, such as new distances or another queued entry, are kept instead of
                // being overwritten.
                val latest = uiState.value
                // An entry already playing keeps currentAnimationId, so the new entries wait at
                // the end of the queue. Otherwise the first new entry starts.
                mutableUiState.value = latest.copy(
                    animationOrder = ArrayList(latest.animationOrder + entries),
                    playedAnimations = latest.playedAnimations + unread.map { it.id },
                    currentAnimationId = latest.currentAnimationId ?: entries.first().messageId,
                )
            }
        }
    }

    /**
     * Throws if the screen was opened without a friend_id argument.
     */
    internal fun getFriendId(): String = checkNotNull(savedStateHandle.get<String>("friend_id"))

    /**
     * flow { emitAll(...) } calls messages only when the flow is collected. filterNotNull drops
     * null emissions before the lists reach MessageFlowMapper.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun loadDistanceFlow(): Flow<List<ChatMessage>?> =
        MessageFlowMapper(flow { emitAll(messages(Unit)) }.filterNotNull() as Flow<List<ChatMessage>>)

    /**
     * Returns null for null, empty or whitespace-only text, so callers can fall back with ?:.
     */
    internal fun resolveMessageText(message: String?): String? = message?.takeIf { it.isNotBlank() }

    /** The steps of one sense: both signs, the sender's opening, the sense playing, the signs again. */
    internal suspend fun buildSenseList(
        message: String,
        isSentMessage: Boolean,
        userMood: Mood,
        friendMood: Mood,
        profileId: String,
        sense: Sense,
        userDistance: Float,
        friendDistance: Float,
        animationDuration: Long,
    ): List<SenseAnimationState2> {
        // The animation is chosen by the mood of whoever receives the sense: the friend's for a
        // sent sense, the user's for a received one.
        val receiverMood = if (isSentMessage) friendMood else userMood
        // A failed lookup throws here and ends the calling coroutine, such as the unread-sense
        // collector in init.
        val animation = senseAnimations(SendSenseAdapter.SenseInput(sense, receiverMood, profileId)).getOrThrow() as AnimationInfo
        // The same Initial step opens and closes the list, so the view returns to its resting
        // layout after the sense plays.
        val initial = SenseAnimationState2.Initial(message, friendMood, friendDistance, userMood, userDistance)
        return if (isSentMessage) {
            listOf(initial, SenseAnimationState2.OpenFromUser(message, friendMood, userMood), SenseAnimationState2.PlayFromUser(message, friendMood, userMood, animation), initial)
        } else {
            // Only the received form carries animationDuration, which comes from the received
            // message.
            listOf(initial, SenseAnimationState2.OpenFromFriend(message, friendMood, userMood), SenseAnimationState2.PlayFromFriend(message, friendMood, userMood, animation, animationDuration), initial)
        }
    }

    fun onSenseSelected(message: String?, sense: Sense) {
        viewModelScope.launch { senseSelectedCoroutine(message, sense) }
    }

    fun onReplay(messageId: String) {
        viewModelScope.launch { replayCoroutine(messageId) }
    }

    /**
     * Vibrates for the sense of the entry now playing; does nothing when no entry is current.
     */
    fun onAnimationStarted() {
        val sense = uiState.value.findCurrentAnimation()?.selectedSense ?: return
        viewModelScope.launch { vibrateSenseLambda(this@ChatSenseAnimationControllerViewModel, sense) }
    }

    /** A picked sense is sent when its animation ends; then the next one plays, or the animation closes. */
    fun onAnimationFinished() {
        val state = uiState.value
        val current = state.findCurrentAnimation() ?: return
        val index = state.animationOrder.indexOf(current)
        // Any index below lastIndex still has a later entry. For example, index 1 of three entries
        // goes on to the third, while the last entry closes the animation instead.
        if (index < state.animationOrder.lastIndex) playNext(state, index) else close()
        // Cancels the vibration player, so a vibration started in onAnimationStarted stops with
        // its animation.
        cancelable.cancel()
        // Entries with isUserSelectedSense set skip both the send and the read notification.
        // Otherwise a sent entry goes to the friend and a received one is reported read.
        if (current.isSentMessage && !current.isUserSelectedSense) {
            // A long sense goes out with the seconds it was held open.
            val seconds = if (current.selectedSense.isLongSense) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - state.userSelectedSenseAt) else null
            // seconds runs from userSelectedSenseAt to now and is truncated, so 4500 ms gives 4.
            // It stays null for senses that are not long.
            viewModelScope.launch { sendSenseToFriendCoroutine(current.selectedSense, state, seconds) }
        }
        if (!current.isSentMessage && !current.isUserSelectedSense) viewModelScope.launch { sendReadNotificationCoroutine(current) }
    }

    /**
     * Only closes; unlike onAnimationFinished, it starts no send or read notification here.
     */
    fun onCancel() = close()
}
