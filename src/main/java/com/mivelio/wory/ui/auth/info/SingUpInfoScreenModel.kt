package com.mivelio.wory.ui.auth.info

import app.analytics.SignInEvents
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.MalformedJsonException
import dagger.hilt.android.lifecycle.HiltViewModel
import inappnotifications.NotificationEmitter
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import navigation.Navigator
import app.profile.UpdateProfileUseCase
import session.SessionRepository
import app.auth.model.SignInModel
import app.signup.info.SingUpInfoState
import timber.log.Timber
import validation.Validator

@HiltViewModel
class SingUpInfoScreenModel @Inject constructor(
    private val profileRepository: UpdateProfileUseCase,
    private val notificationsManager: NotificationEmitter,
    private val validator: Validator,
    sessionRepository: SessionRepository,
    private val scope: CoroutineScope,
    private val navigator: Navigator,
    stateHandle: SavedStateHandle,
    private val signInAnalyticsEvents: SignInEvents,
) : ViewModel() {

    /**
     * The "profile" argument must be present and hold SignInModel JSON; if it is missing,
     * construction fails with IllegalStateException.
     */
    private val profile = checkNotNull(stateHandle.get<String>("profile"))
        .let<String, SignInModel> {
            val gson = Gson()
            val type = object : TypeToken<SignInModel>() {}.type
            try {
                gson.fromJson(it, type)
            } catch (e: MalformedJsonException) {
                // The raw argument is logged, then the error is rethrown, so construction still
                // fails.
                Timber.e(e, "failed $type to parse: $it")
                throw e
            }
        }
        .let {
            // Nickname starts empty, and the other fields are seeded from the parsed model.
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
     * Only a state that holds for 30 ms passes through. For example, edits 10 ms apart yield just
     * the last one.
     */
    private val debouncedProfile = profile
        .distinctUntilChanged { old, new -> old == new }
        .debounce(30)

    private val mutableNextStep = MutableSharedFlow<Unit>()
    val nextStep = mutableNextStep.asSharedFlow()

    /**
     * With no replay, a screen that subscribes late misses earlier loading changes.
     */
    private val mutableLoading = MutableSharedFlow<Boolean>()
    val loading = mutableLoading.asSharedFlow()
}
