/*
 * Drives the profile settings screen. UpdateProfileCoroutine is started once in init with this
 * view model, and each user action is handed to an effect class that receives this view model.
 * Field edits also receive the current state and a profile copy with that one field changed. All
 * edits except the nickname go through edit, which takes a state snapshot and runs the effect in
 * viewModelScope. The dependencies are public so that code given this view model can reach them.
 */
package com.mivelio.feature.settings.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.friends.RepositoryCallAdapter
import app.util.DependencyHolder as SessionRepository
import app.profile.UpdateProfileUseCase
import app.session.SessionSource
import app.settings.profile.OnBirthdayChangeEffect
import app.settings.profile.OnFirstNameChangeEffect
import app.settings.profile.OnGenderChangeEffect
import app.settings.profile.OnNickNameChangeEffect
import app.settings.profile.OnSaveClickEffect
import app.settings.profile.SendAdditionalSettingsEventEffect
import app.settings.profile.SettingsProfileState
import app.settings.profile.UpdateProfileCoroutine
import com.mivelio.domain.models.Gender
import com.mivelio.wory.R
import java.time.LocalDate
import app.friends3.Intrinsics as ProfileSource
import inappnotifications.NotificationEmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import settings.SettingsTracker as SettingsAnalyticsEvents
import validation.BirthdayValidator

class SettingsProfileViewModel(
    val profileRepository: RepositoryCallAdapter,
    val accountRepository: UpdateProfileUseCase,
    val sessionSource: SessionSource,
    val userPreferences: SessionRepository,
    val profileSource: ProfileSource,
    val profileStateSource: BirthdayValidator,
    val notificationsManager: NotificationEmitter,
    val settingsAnalyticsEvents: SettingsAnalyticsEvents,
) : ViewModel() {

    var mutableProfileFlow: Job? = null
    /**
     * Public and mutable, unlike state, so any holder of this view model can write it. While it is
     * null, edit does nothing.
     */
    val mutableState = MutableStateFlow<SettingsProfileState?>(null)
    val state: StateFlow<SettingsProfileState?> = mutableState.asStateFlow()

    init {
        // The block runs in viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch { UpdateProfileCoroutine(this@SettingsProfileViewModel).run() }
    }

    /**
     * Unlike the other edits, this effect is built directly and not through edit, so it is
     * constructed even while state is null and gets no state snapshot.
     */
    fun onNickNameChange(nickName: String) = OnNickNameChangeEffect(this, nickName)

    /**
     * Example: with firstname "Ann" loaded, onFirstNameChange("Anna") passes the old state
     * together with a profile copy whose firstname is "Anna", and state itself is not changed
     * here.
     */
    fun onFirstNameChange(firstName: String) = edit { state ->
        OnFirstNameChangeEffect(this, firstName, state, state.profile.copy(firstname = firstName))
    }

    fun onBirthdayNameChange(date: LocalDate) = edit { state ->
        OnBirthdayChangeEffect(this, date, state, state.profile.copy(birthday = date))
    }

    fun onGenderChange(gender: Gender) = edit { state ->
        OnGenderChangeEffect(this, state, state.profile.copy(gender = gender))
    }

    /**
     * Receives the profile exactly as it is in the snapshot taken at click time.
     */
    fun onSaveClick() = edit { state -> OnSaveClickEffect(this, state.profile, state) }

    fun openAdditionalSettings() = SendAdditionalSettingsEventEffect(this)

    /**
     * Only shows the R.string.copied message, and nothing is copied here.
     */
    fun onCopyClick() = notificationsManager.showMessageResource(R.string.copied)

    /** Runs [effect] on the loaded state; before the profile has loaded there is nothing to edit. */
    private fun edit(effect: suspend (SettingsProfileState) -> Unit) {
        val state = mutableState.value ?: return
        // The state is read before the launch, so an effect still running sees the value from when
        // it was called, not later updates.
        viewModelScope.launch { effect(state) }
    }
}
