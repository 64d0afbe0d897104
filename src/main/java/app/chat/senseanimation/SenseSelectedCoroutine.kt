/*
 * Starts the animation for a sense the user just picked. It waits for the first non-null profile
 * and friend values, builds the sense list and puts one new entry in uiState. It also records the
 * chosen sense and message; the message is the field that sendSenseToFriendCoroutine reads from
 * its state.
 */
package app.chat.senseanimation

import com.mivelio.domain.models.Friend
import com.mivelio.domain.models.Sense
import com.mivelio.wory.feature.chat.ui.senseAnimation.ChatSenseAnimationControllerViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.util.UUID

internal suspend fun ChatSenseAnimationControllerViewModel.senseSelectedCoroutine(newMessage: String?, sense: Sense) {
    val currentState = uiState.value
    val sessionProfile = refreshTrigger.invoke(Unit).filterNotNull().first()
    val userMood = sessionProfile.mood
    // The cast inside map throws if the emitted value is not a Friend.
    val friendMood = friendSenseSource.invoke(getFriendId()).filterNotNull().map { (it as Friend).mood }.first()
    val senses = buildSenseList(
        message = newMessage ?: sense.title,
        isSentMessage = true,
        userMood = userMood,
        friendMood = friendMood,
        profileId = sessionProfile.id,
        sense = sense,
        userDistance = currentState.userDistance,
        friendDistance = currentState.friendDistance,
        animationDuration = 0
    )

    // A random UUID serves as both the entry's messageId and currentAnimationId, so the two match.
    val newGroupId = UUID.randomUUID().toString()

    // isUserSelectedSense is false here, while replay entries set it to true.
    val newAnimationEntry = ChatSenseAnimationControllerState.AnimationEntry(
        messageId = newGroupId,
        notificationId = -1L,
        isSentMessage = true,
        animatedSenses = senses,
        selectedSense = sense,
        isUserSelectedSense = false
    )

    // A null newMessage is stored as null even though the animation shows the sense title.
    uiState.value = uiState.value.copy(
        animationOrder = arrayListOf(newAnimationEntry),
        currentAnimationId = newGroupId,
        userSelectedSenseAt = System.currentTimeMillis(),
        userSelectedSense = sense,
        userSelectedSenseMessage = newMessage
    )
}
