/*
 * Rebuilds the animation for an existing chat message so it can play again. It waits for the first
 * non-null value from refreshTrigger, from friendSenseSource for the current friend, and from
 * loadDistanceFlow. It then looks up the message id among received and sent sense messages and
 * builds the sense list with buildSenseList. Finally it replaces uiState's animation order with
 * that one entry. If nothing matches, uiState is left as it was.
 */
package app.chat.senseanimation

import chatmessages.ChatMessage
import com.mivelio.domain.models.Friend
import com.mivelio.wory.feature.chat.ui.senseAnimation.ChatSenseAnimationControllerViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal suspend fun ChatSenseAnimationControllerViewModel.replayCoroutine(messageId: String) {
    // The snapshot is taken before the suspending reads below; the final copy is based on the
    // latest uiState, so changes made while waiting are kept.
    val currentState = uiState.value
    // first() suspends until a non-null value arrives; this profile's mood feeds both cases, and
    // its id is used for sent messages.
    val sessionProfile = refreshTrigger.invoke(Unit).filterNotNull().first()
    val userMood = sessionProfile.mood
    // The cast throws ClassCastException if the emitted value is not a Friend.
    val session = friendSenseSource.invoke(getFriendId()).filterNotNull().first() as Friend
    val friendMood = session.mood
    val messages = loadDistanceFlow().filterNotNull().first()

    // find takes the first match; with no match this block is skipped.
    val received = messages.filterIsInstance<ChatMessage.ReceivedSense>().find { it.id == messageId }
    if (received != null) {
        // When resolveMessageText gives null, the sense title is used as the text.
        val messageText = resolveMessageText(received.message) ?: received.sense.title

        // For a received message the friend's id is the profileId, and the message's own duration
        // is passed on.
        val senses = buildSenseList(
            message = messageText,
            isSentMessage = false,
            userMood = userMood,
            friendMood = friendMood,
            profileId = session.id,
            sense = received.sense,
            userDistance = currentState.userDistance,
            friendDistance = currentState.friendDistance,
            animationDuration = received.duration
        )

        // notificationId is -1L for every entry built here.
        val replayEntry = ChatSenseAnimationControllerState.AnimationEntry(
            messageId = received.id,
            notificationId = -1L,
            isSentMessage = false,
            animatedSenses = senses,
            selectedSense = received.sense,
            isUserSelectedSense = true
        )

        // uiState.value is read again so fields changed during the suspensions survive;
        // animationOrder becomes a single entry, dropping any earlier ones.
        uiState.value = uiState.value.copy(
            animationOrder = arrayListOf(replayEntry),
            currentAnimationId = received.id,
            userSelectedSenseAt = System.currentTimeMillis()
        )
    }

    val sent = messages.filterIsInstance<ChatMessage.SentSense>().find { it.id == messageId }
    if (sent != null) {
        val messageText = resolveMessageText(sent.message) ?: sent.sense.title

        // For a sent message the user's own profile id is used and the duration is 0.
        val senses = buildSenseList(
            message = messageText,
            isSentMessage = true,
            userMood = userMood,
            friendMood = friendMood,
            profileId = sessionProfile.id,
            sense = sent.sense,
            userDistance = currentState.userDistance,
            friendDistance = currentState.friendDistance,
            animationDuration = 0
        )

        val replayEntry = ChatSenseAnimationControllerState.AnimationEntry(
            messageId = sent.id,
            notificationId = -1L,
            isSentMessage = true,
            animatedSenses = senses,
            selectedSense = sent.sense,
            isUserSelectedSense = true
        )

        // If a received message with the same id also matched, this copy runs second and
        // overwrites it.
        uiState.value = uiState.value.copy(
            animationOrder = arrayListOf(replayEntry),
            currentAnimationId = sent.id,
            userSelectedSenseAt = System.currentTimeMillis()
        )
    }
}
