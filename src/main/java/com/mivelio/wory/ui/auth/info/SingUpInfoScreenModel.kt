/*
 * Backs the sign-up info steps. It decodes the signed-in profile passed through saved state and
 * keeps the form in one MutableStateFlow, which uiState exposes read-only. Name and birthday edits
 * call their actions directly. Saving, moving back and gender changes launch their actions in
 * viewModelScope, so they stop when the view model is cleared. nextStep and loading are read-only
 * views of shared flows without replay.
 */
package com.mivelio.wory.ui.auth.info

import app.analytics.SignInEvents
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import dagger.hilt.android.lifecycle.HiltViewModel
import inappnotifications.NotificationEmitter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import navigation.Navigator
import app.profile.UpdateProfileUseCase
import app.util.DependencyHolder as SessionRepository
import app.auth.model.SignInModel
import app.paywall7.UnitValue
import app.signup.info.SingUpInfoState
import app.signup.info.birthdayChangeAction
import app.signup.info.moveBackStep
import app.signup.info.nameChangeAction
import app.signup.info.saveBirthdayAction
import app.signup.info.saveNameAction
import app.signup.info.setGenderAction
import com.mivelio.domain.models.Gender2
import java.time.LocalDate
import timber.log.Timber
import app.friends3.Intrinsics as Validator
import validation.BirthdayValidator

@HiltViewModel
class SingUpInfoScreenModel @Inject constructor(
    val profileRepository: UpdateProfileUseCase,
    val notificationsManager: NotificationEmitter,
    val validator: Validator,
    sessionRepository: SessionRepository,
    val scope: BirthdayValidator,
    val navigator: Navigator,
    stateHandle: SavedStateHandle,
    val signInAnalyticsEvents: SignInEvents,
) : ViewModel() {

    /**
     * A missing "profile" argument throws IllegalStateException. Malformed JSON is logged and
     * rethrown. Either case fails creation of the view model.
     */
    val profile = checkNotNull(stateHandle.get<String>("profile"))
        .let<String, SignInModel> {
            val gson = Gson()
            val type = object : TypeToken<SignInModel>() {}.type
            try {
                gson.fromJson<SignInModel>(it, type)
            } catch (e: JsonSyntaxException) {
                Timber.e(e, "failed $type to parse: $it")
                throw e
            }
        }
        .let {
            // The form starts from the decoded profile's name, birth, gender and email, with an
            // empty nickname.
            MutableStateFlow(
                SingUpInfoState(
                    nickname = "",
                    name = it.name,
                    birthday = it.birth,
                    gender = it.gender,
                    email = it.email
                )
            )
        }

    /**
     * Emits a state only after 30 ms pass without a newer, different one.
     */
    private val debouncedProfile = profile
        .distinctUntilChanged { old, new -> old == new }
        .debounce(30)

    /**
     * Without replay, an emission made while no screen collects is dropped.
     */
    val mutableNextStep = MutableSharedFlow<UnitValue>()
    val nextStep = mutableNextStep.asSharedFlow()

    val mutableLoading = MutableSharedFlow<UnitValue>()
    val loading = mutableLoading.asSharedFlow()

    val uiState = profile.asStateFlow()

    fun moveBack() {
        viewModelScope.launch { moveBackStep() }
    }

    /**
     * Runs synchronously on the caller's thread, unlike the save calls below.
     */
    fun onNameChanged(name: String) = nameChangeAction(name)

    fun onSaveName() {
        viewModelScope.launch { saveNameAction() }
    }

    fun onBirthdayChange(date: LocalDate) = birthdayChangeAction(date)

    fun onSaveBirthday() {
        viewModelScope.launch { saveBirthdayAction() }
    }

    /**
     * Launched like the save calls, so clearing the view model cancels a pending gender update.
     */
    fun setGender(gender: Gender2) {
        viewModelScope.launch { setGenderAction(gender) }
    }
}
