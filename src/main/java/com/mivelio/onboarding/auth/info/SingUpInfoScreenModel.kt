/*
 * Builds the screen state from a JSON profile stored in the saved-state handle, then fills in an
 * interest selection in the background from the lookup use case. Kotlin runs property initializers
 * and init blocks in source order, so the first init block assigns mutableState before
 * debouncedState is built from it. The background lookup runs only after all other fields exist.
 * UI events and side effects are exposed read-only as shared flows.
 */
package com.mivelio.onboarding.auth.info

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import com.vungle.warren.utility.e_2
import f1.SessionStore
import fg.Profile
import inappnotifications.NotificationEmitter as InAppNotifier
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import o8.SenseLookupUseCase
import db.InterestSelection
import l8.WorkerLauncher
import qf.SignInAnalyticsEvents
import uf.ScreenState
import v8.ProfileRepository
import za.Tracker

class SingUpInfoScreenModel(
    private val repository: ProfileRepository,
    private val notificationsManager: InAppNotifier,
    private val utils: e_2,
    private val sessionStore: SessionStore,
    private val workerLauncher: WorkerLauncher,
    private val profileLoader: SenseLookupUseCase,
    private val tracker: Tracker,
    savedStateHandle: SavedStateHandle,
    private val signInAnalyticsEvents: SignInAnalyticsEvents
) : ViewModel() {
    sealed class UiEvent {
    }

    sealed class SideEvents {
    }

    private val mutableState: MutableStateFlow<ScreenState>

    init {
        // If the "profile" key is absent, checkNotNull throws IllegalStateException, so the model
        // cannot be constructed without it.
        val userProfile = checkNotNull(savedStateHandle.get<String>("profile")).let {
            // The anonymous TypeToken subclass keeps the full Profile type for Gson.
            val type = object : TypeToken<Profile>() {}.type
            try {
                Gson().fromJson<Profile>(it, type)
            } catch (e: JsonSyntaxException) {
                // Passes the exception and the raw string to sr.a_2.a.e, then rethrows, so
                // malformed JSON still fails construction.
                sr.a_2.a.e(e, "failed $type to parse: $it")
                throw e
            }
        }
        mutableState = MutableStateFlow(
            ScreenState(
                googleId = "",
                name = userProfile.name,
                birthDate = userProfile.birthDate,
                country = userProfile.country,
                bio = userProfile.bio
            )
        )
    }
    /**
     * Must stay below the init block that assigns mutableState. It is a cold flow that emits a
     * state only after 30 ms pass with no newer one.
     */
    private val debouncedState = mutableState
        .distinctUntilChanged { old, new -> old == new }
        .debounce(30L)

    /**
     * With no replay or buffer, an event emitted while nobody is collecting is dropped.
     */
    private val mutableEvents = MutableSharedFlow<SingUpInfoScreenModel.UiEvent>()
    val events = mutableEvents.asSharedFlow()

    private val mutableSideEffects = MutableSharedFlow<SingUpInfoScreenModel.SideEvents>()
    val sideEffects = mutableSideEffects.asSharedFlow()

    init {
        viewModelScope.launch {
            // Runs in viewModelScope, so the lookup is cancelled when the ViewModel is cleared.
            val profile = profileLoader.invoke(Unit)
            // If the lookup result holds a failure, an empty list is used, so interestSelection is
            // still set.
            mutableState.value =
                mutableState.value.copy(interestSelection = InterestSelection(profile.getOrElse { 
                    listOf()
                }))
        }
    }
}
