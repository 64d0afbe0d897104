/*
 * Drives a screen where a mood is picked from packs, given an optional message and sent. On
 * creation it logs a screen-open event, reads a previously picked mood and the first non-null
 * profile, then rebuilds the packs from every mood-list emission into one shared nullable state.
 * Each user action launches a job that is handed this view model. The state stays null until the
 * first pack list arrives.
 */
package com.mivelio.feature.brareZo.ui

import androidx.lifecycle.viewModelScope
import app.mood.analytics.MoodTracker
import app.pack.PackMapper
import app.strings.StringProvider
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import brarezo.job.BrareZoState
import brarezo.job.PackSelectionViewModel
import app.mood.usecase2.ChangeMoodUseCase as MoodMapperSource
import app.friends.SimpleUseCaseAdapter as GetPickedMoodUseCase
import usecases.ObserveProfileUseCase
import app.friends.RepositoryFlowAdapter as ObserveStoreUseCase
import app.mood3.MoodListState
import app.mood5.MoodTypeUiModel
import app.paywall7.TimedAction
import com.mivelio.domain.models.MoodType
import brarezo.job.MessageChangedJob
import brarezo.job.MoodSelectedJob
import brarezo.job.PackChangedJob
import brarezo.job.SendMoodJob

class BrareZoViewModel internal constructor(
    private val moodsFlow: ObserveProfileUseCase,
    private val profileFlow: ObserveStoreUseCase,
    private val moodSource: GetPickedMoodUseCase,
    val sendMoodUseCase: MoodMapperSource,
    private val moodMapper: PackMapper,
    val notificationsManager: NotificationEmitter,
    val moodAnalyticsEvents: MoodTracker,
    val resourceProvider: StringProvider,
) : PackSelectionViewModel() {

    /**
     * Public and writable, while state is only a read-only view of it; null means no pack list has
     * been mapped yet.
     */
    val stateFlow = MutableStateFlow<BrareZoState?>(null)
    internal val state: StateFlow<BrareZoState?> = stateFlow.asStateFlow()
    // The one-shot event the screen leaves on once the mood is sent.
    val events = MutableStateFlow<TimedAction<Unit>?>(null)

    init {
        viewModelScope.launch {
            moodAnalyticsEvents.logMoodScreenOpen()
            val pick = moodSource.invoke(Unit)
            // Suspends until a non-null profile is emitted and takes only that one, so later
            // profile changes never update fill.
            val profile = moodsFlow(Unit).filterNotNull().first()
            val fill = profile.mood
            // collectLatest cancels work on an older emission when a newer one arrives; an
            // upstream error is shown as a notification and ends collection.
            profileFlow(Unit)
                .catch { notificationsManager.showError(it) }
                .collectLatest {
                    @Suppress("UNCHECKED_CAST")
                    val p = moodMapper.mapPacks(it as List<MoodListState>)
                    // The first emission builds the whole state; later ones swap in only the
                    // packs, keeping the selection, message and mood types already set.
                    stateFlow.value = if (stateFlow.value == null) {
                        // Prefers the previously picked mood and falls back to the profile's mood
                        // type when the pick is a failure or holds null.
                        val targetMood = pick.getOrNull() as MoodType? ?: fill.type
                        val targetPackIndex = indexOfPackWithMood(targetMood, p)
                        BrareZoState(
                            packs = p,
                            selectedPackIndex = targetPackIndex,
                            selectedMoodType = buildSelectedMoodsByPack(
                                targetMood, targetPackIndex, p
                            ),
                            message = null,
                            profileMoodType = fill.type, lastMoodType = pick.getOrNull() as MoodType?
                        )
                    } else {
                        // This branch runs only after a state exists, so checkNotNull does not
                        // throw here.
                        checkNotNull(stateFlow.value).copy(packs = p)
                    }
                }
        }
    }

    /**
     * Each call starts its own coroutine, so jobs from rapid calls are not cancelled and can
     * interleave if they suspend.
     */
    fun onCurrentPackChanged(packIndex: Int) {
        viewModelScope.launch { PackChangedJob(this@BrareZoViewModel, packIndex).run() }
    }

    fun onMoodSelected(mood: MoodTypeUiModel) {
        viewModelScope.launch { MoodSelectedJob(this@BrareZoViewModel, mood).run() }
    }

    fun onMessageChange(message: String) {
        viewModelScope.launch { MessageChangedJob(this@BrareZoViewModel, message).run() }
    }

    // No friends picked sends the mood to all of them.
    fun onMoodSend(friends: Set<String>?) {
        // Null is turned into an empty set here, so SendMoodJob never receives null.
        viewModelScope.launch { SendMoodJob(this@BrareZoViewModel, friends.orEmpty()).run() }
    }
}
