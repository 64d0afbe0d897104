/*
 * Loads the user's profile once, maps it to a mood model and seeds a color picker state whose
 * selected and current color ids both start at the mood's color. A child coroutine then keeps the
 * state's mood list in step with a second repository flow. Screens read the state through a
 * null-filtered, de-duplicated flow.
 */
package com.mivelio.wory.ui.mood.color

import app.friends.RepositoryCallAdapter as ChangeColorRepositoryCallAdapter
import app.friends.RepositoryQueryAdapter as GetMoodsQueryAdapter
import app.analytics.ProfileEvents
import androidx.lifecycle.ViewModel
import app.util.Event
import androidx.lifecycle.viewModelScope
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.mivelio.domain.models.MoodColor
import com.mivelio.domain.models.Profile
import app.moodcolor.SaveColorCoroutine
import mappers.toUserMoodUiModel
import paywall.analytics.SubscriptionsAnalyticsEvents
import zone.ZoneProvider as MoodColorResolver
import uistate.ColorPickerState
import app.mood.usecase.ChangeMoodColorUseCase

class MoodColorPickerViewModel(
    private val colorRepository: ChangeColorRepositoryCallAdapter,
    private val moodRepository: GetMoodsQueryAdapter,
    private val moodColorResolver: MoodColorResolver,
    val eventsTracker: ChangeMoodColorUseCase,
    val notificationsManager: NotificationEmitter,
    val profileAnalyticsEvents: ProfileEvents,
    val subscriptionsAnalyticsEvents: SubscriptionsAnalyticsEvents,
) : ViewModel() {

    /**
     * Stays null until the profile load yields a value; if that load fails or is empty, it stays
     * null for good.
     */
    val uiState = MutableStateFlow<ColorPickerState?>(value = null)

    /**
     * Hides the initial null and drops repeated equal states, so collectors see nothing before the
     * first picker state.
     */
    val state = uiState.filterNotNull().distinctUntilChanged()

    val events = MutableSharedFlow<Event<Unit>>()

    val eventsFlow = events.asSharedFlow()

    init {
        viewModelScope.launch {
            // The catch shows the error and ends the flow without a value, so firstOrNull returns
            // null and the launch exits before any state is set.
            val userMood = colorRepository.run(Unit)
                .filterNotNull()
                .map { resultData -> (resultData as Profile).toUserMoodUiModel(moodColorResolver) }
                .catch { error -> notificationsManager.showError(error) }
                .firstOrNull() ?: return@launch

            val mood = userMood.profile.mood

            val colorId = mood.color.color
            val selectedMoodColor = colorId

            uiState.value = ColorPickerState(
                selectedColor = selectedMoodColor,
                mood = mood,
                moods = emptyList(),
                selectedColorId = colorId,
                currentColorId = colorId,
            )

            // Starts only after uiState is set, so the checkNotNull below holds; each emission
            // replaces the whole moods list.
            launch {
                moodRepository.run(Unit)
                    .catch { error ->
                        notificationsManager.showError(error)

                        // A failed mood load falls back to an empty list.
                        emit(emptyList<MoodColor>())
                    }
                    .collect { data ->
                        uiState.value = checkNotNull(uiState.value).copy(
                            moods = data as List<MoodColor>,
                        )
                    }
            }
        }
    }

    /**
     * Delegates saving to SaveColorCoroutine, built with this view model.
     */
    suspend fun saveColor() = SaveColorCoroutine(this).run()
}
