/*
 * Holds the state of a chat screen where the user picks a mood for a friend. That state is built
 * from the friend, a default mood, the user's profile mood and a live stream of mood packs.
 * Construction reads the friend id and launches one coroutine that loads these inputs in order and
 * then keeps collecting pack lists. The first list creates the state and later ones only swap the
 * packs. The screen reads stateFlow, which stays null until that first list arrives, and calls the
 * on* handlers, each of which runs its update in viewModelScope.
 */
package com.mivelio.wory.feature.chat.ui.brareZo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.chat.ChatChangeMoodUseCase
import app.chat.mood.ChatBrareZoState
import app.chat.mood.currentPackChanged
import app.chat.mood.messageChanged
import app.chat.mood.moodSelected
import app.chat.mood.onSendMood as sendMood
import app.mood5.MoodTypeUiModel
import app.mood3.MoodListState
import app.paywall7.TimedAction
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.mood.analytics.MoodTracker
import com.mivelio.domain.models.MoodType
import brarezo.job.PackSelectionViewModel
import app.pack.PackMapper
import app.friends.SimpleUseCaseAdapter as GetDefaultMoodUseCase
import friends.GetFriendUseCase as GetFriendByIdUsecase
import app.friends.RepositoryFlowAdapter as MoodPacksRepository
import usecases.ObserveProfileUseCase as ProfileRepository

class ChatBrareZoViewModel(
    private val moodSource: ProfileRepository,
    private val senseSource: MoodPacksRepository,
    private val defaultMoodSource: GetDefaultMoodUseCase,
    val chatChangeMoodUsecase: ChatChangeMoodUseCase,
    private val friendRepository: GetFriendByIdUsecase,
    private val moodMapper: PackMapper,
    val notificationsManager: NotificationEmitter,
    val moodAnalyticsEvents: MoodTracker,
    savedState: SavedStateHandle,
) : PackSelectionViewModel() {

    /**
     * Null means the first pack list has not arrived yet; mutableState and stateFlow both expose
     * this same flow.
     */
    val state: MutableStateFlow<ChatBrareZoState?> = MutableStateFlow(null)
    internal val mutableState get() = state
    val stateFlow = state.asStateFlow()

    /**
     * Created with no replay, so an event emitted while no collector is attached is not delivered
     * later.
     */
    internal val eventChannel = MutableSharedFlow<ChatBrareZoEvent>()
    val eventFlow = eventChannel.asSharedFlow()

    init {
        // Throws during construction if the saved state has no friend_id string.
        val friendId = checkNotNull(savedState.get<String>("friend_id"))
        viewModelScope.launch {
            // A failed friend lookup throws inside the coroutine, so no state is ever set.
            val friend = friendRepository(friendId).getOrThrow()
            val defaultMood = defaultMoodSource(Unit).getOrNull() as MoodType?
            val selfProfileMood = moodSource(Unit).filterNotNull().first().mood
            // Upstream errors are shown as a notification and end collection, which leaves the
            // last state in place.
            senseSource(Unit).catch {
                notificationsManager.showError(it)
            }.collectLatest { newMoodPacks ->
                @Suppress("UNCHECKED_CAST")
                val packs = moodMapper.mapPacks(newMoodPacks as List<MoodListState>)
                if (state.value == null) {
                    // The default mood wins over the profile mood; with no default, the profile's
                    // mood type decides the starting pack.
                    val selectedMoodType = defaultMood ?: selfProfileMood.type
                    val selectedPackIndex = indexOfPackWithMood(
                        selectedMoodType,
                        packs,
                    )
                    val selectedMoodsByPack =
                        buildSelectedMoodsByPack(selectedMoodType, selectedPackIndex, packs)
                    state.value = ChatBrareZoState(
                        friend = friend,
                        packs = packs,
                        selectedPackIndex = selectedPackIndex,
                        selectedMoodType = selectedMoodsByPack,
                        message = "",
                        profileMoodType = selfProfileMood.type,
                        lastMoodType = defaultMood,
                    )
                } else {
                    // Only the packs are refreshed; the current selection is kept
                    state.value = checkNotNull(state.value).copy(packs = packs)
                }
            }
        }
    }

    fun onCurrentPackChanged(packIndex: Int) {
        viewModelScope.launch { currentPackChanged(packIndex) }
    }

    fun onMoodSelected(mood: MoodTypeUiModel) {
        viewModelScope.launch { moodSelected(mood) }
    }

    fun onMessageChange(message: String) {
        viewModelScope.launch { messageChanged(message) }
    }

    fun onSendMood() {
        viewModelScope.launch { sendMood() }
    }
}

/** The one-shot event the screen leaves on once the mood is sent. */
typealias ChatBrareZoEvent = TimedAction<Unit>
