/*
 * Builds the user profile screen state from three flows: the profile and two nullable availability
 * flags. Each source is passed through adaptFlow and collected in its own coroutine into a private
 * StateFlow. mappedProfileFlow combines those three StateFlows into a UserProfileScreenState.
 * Nothing is produced until a non-null profile arrives, and a missing flag counts as false.
 */
package com.mivelio.wory.ui.profile.user

import app.analytics.ProfileEvents
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivelio.domain.models.Profile
import com.mivelio.wory.R
import flowutils.adaptFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.strings.StringProvider
import textutils.blankToNull
import userprofile.UserProfileScreenState
import domain.base.BaseFlowUseCase
import usecases.StatsFlowUseCase
import zone.ZoneProvider as UsernameValidator
import com.mivelio.domain.models.Bpm
import com.mivelio.domain.models.Steps

class UserProfileViewModel(
    private val profileSource: BaseFlowUseCase<Unit, Profile?>,
    private val followersSource: BaseFlowUseCase<Unit, Boolean?>,
    private val statsSource: StatsFlowUseCase,
    usernameValidator: UsernameValidator,
    val profileAnalyticsEvents: ProfileEvents,
    private val resourceProvider: StringProvider
) : ViewModel() {

    /**
     * Each starts at null, and StateFlow skips values equal to the current one, so combine only
     * reruns on a real change.
     */
    private val profileState = MutableStateFlow<Profile?>(null)
    private val followersState = MutableStateFlow<Boolean?>(null)
    private val statsState = MutableStateFlow<Boolean?>(null)

    // A change to the profile or to either availability flag triggers a new state
    val mappedProfileFlow: Flow<UserProfileScreenState> =
        combine(profileState.filterNotNull(), followersState, statsState) { profile, followers, stats ->
            val followersValue = followers ?: false
            val statsValue = stats ?: false
            // Steps are shown when the followers flag is true or the profile has a step count. For
            // example, followers null with steps 5000 gives true, while followers null with steps
            // null gives false.
            val stepsAvailable = followersValue || (profile.steps != null)
            val bpmAvailable = statsValue || (profile.bpm != null)
            // When blankToNull yields null, the localized add-bio prompt is shown instead, so bio
            // is never null.
            val bioText = blankToNull(profile.bio) ?: resourceProvider.getString(R.string.profile_add_bio)
            // Steps and Bpm wrap the raw values even when they are null, so the availability flags
            // decide what is shown.
            UserProfileScreenState(
                name = profile.nickname,
                mood = profile.mood,
                stepsAvailable = stepsAvailable,
                steps = Steps(profile.steps),
                bpmAvailable = bpmAvailable,
                bpm = Bpm(profile.bpm),
                bio = bioText
            )
        }

    init {
        // Separate coroutines mean a slow source does not delay the others' updates, and all three
        // stop when viewModelScope is cancelled.
        viewModelScope.launch {
            adaptFlow(profileSource.invoke(Unit)).collect { profileState.value = it }
        }
        viewModelScope.launch {
            adaptFlow(followersSource.invoke(Unit)).collect { followersState.value = it }
        }
        viewModelScope.launch {
            adaptFlow(statsSource.invoke(Unit)).collect { statsState.value = it }
        }
    }
}
