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
import moodsource.MoodMapperSource
import usecases.GetPickedMoodUseCase
import usecases.ObserveProfileUseCase
import usecases.ObserveStoreUseCase

class BrareZoViewModel internal constructor(
    private val moodsFlow: ObserveProfileUseCase,
    private val profileFlow: ObserveStoreUseCase,
    private val moodSource: GetPickedMoodUseCase,
    private val moodMapperSource: MoodMapperSource,
    private val moodMapper: PackMapper,
    val notificationsManager: NotificationEmitter,
    val moodAnalyticsEvents: MoodTracker,
    val resourceProvider: StringProvider,
) : PackSelectionViewModel() {

    val stateFlow = MutableStateFlow<BrareZoState?>(null)
    internal val state: StateFlow<BrareZoState?> = stateFlow.asStateFlow()
    private val eventFlow = MutableSharedFlow<Unit>()
    val events: SharedFlow<Unit> = eventFlow.asSharedFlow()

    init {
        viewModelScope.launch {
            moodAnalyticsEvents.logMoodScreenOpen()
            val pick = moodSource.invoke(Unit)
            // Suspends until the profile emits a non-null value, so state stays null until then.
            val profile = moodsFlow(Unit).filterNotNull().first()
            val fill = profile.mood
            profileFlow(Unit)
                .catch { notificationsManager.showError(it) }
                .collectLatest {
                    val p = moodMapper.mapPacks(it)
                    // Only the first emission builds the full state; later ones swap in the new
                    // packs and keep the user's current selection.
                    stateFlow.value = if (stateFlow.value == null) {
                        // An existing pick wins; with no pick, the profile's current fill mood is
                        // preselected.
                        val targetMood = pick.getOrNull() ?: fill.type
                        val targetPackIndex = indexOfPackWithMood(targetMood, p)
                        BrareZoState(
                            packs = p,
                            selectedPackIndex = targetPackIndex,
                            selectedMoodIndexes = buildSelectedMoodsByPack(
                                targetMood, targetPackIndex, p
                            ),
                            selectedMood = null,
                            currentFill = fill.type, currentPick = pick.getOrNull()
                        )
                    } else {
                        checkNotNull(stateFlow.value).copy(packs = p)
                    }
                }
        }
    }
}
