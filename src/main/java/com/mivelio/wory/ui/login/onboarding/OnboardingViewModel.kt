/*
 * Runs the Google sign-in part of onboarding in two steps and exposes each result through state
 * flows. getSocialToken fetches the signed-in user's People API profile on an IO coroutine,
 * extracts first name, birthday, email and gender, and emits either a SocialSignInModel built with
 * the account id or a Failure. The screen then passes such a model to signInUser, which stores it
 * in socialModel and runs LoginUserViaGoogle with its token. That call's result goes to a success
 * flow carrying a LoginSelectorDirection or to an error flow. Every flow starts at null, holds an
 * Event, and keeps only its newest value.
 */
package com.mivelio.wory.ui.login.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.model.SocialSignInModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.utils.LocaleUtils
import com.mivelio.wory.ui.login.onboarding.repository.OnboardingRepository.LoginSelectorDirection
import com.mivelio.wory.ui.login.onboarding.usecase.LoginUserViaGoogle
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.services.people.v1.PeopleService
import com.google.api.services.people.v1.model.Person

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

import timber.log.Timber

/**
 * @param signInUser of type LoginUserViaGoogle
 *
 * A view model class that inherits [ViewModel]
 */
class OnboardingViewModel(private val signInUser: LoginUserViaGoogle) : ViewModel() {

    private val _socialLoginSuccess = MutableStateFlow<Event<LoginSelectorDirection>?>(null)
    val socialLoginSuccess = _socialLoginSuccess
    private val _socialLoginError = MutableStateFlow<Event<Failure>?>(null)
    val socialLoginError = _socialLoginError

    /**
     * @param model of type SocialSignInModel?
     *
     * A function to sign in a user after the authentication from the social service provider
     */
    fun signInUser(model: SocialSignInModel?) {
        // A null model does nothing: no flow emits and socialModel keeps its previous value.
        viewModelScope.launch {
            if (model != null) {
                // Stored before the login call, so the profile details can be read through
                // socialModel once the result arrives.
                socialModel = model
                signInUser.invoke(
                    LoginUserViaGoogle.LoginUserViaGoogleParams(model.token)
                ) {
                    // result takes the failure handler first and the success handler second; each
                    // handler relaunches on viewModelScope because emit is a suspend function.
                    it.result(::onResultFailed, ::onResultSucceed)
                }
            }
        }
    }

    private fun onResultSucceed(loginSelectorDirection: LoginSelectorDirection) {
        viewModelScope.launch { _socialLoginSuccess.emit(Event(loginSelectorDirection)) }
    }

    private fun onResultFailed(failure: Failure) {
        viewModelScope.launch { _socialLoginError.emit(Event(failure)) }
    }

    /**
     * The last model passed to signInUser; only this class can set it.
     */
    var socialModel: SocialSignInModel? = null
        private set
    private val _socialToken = MutableStateFlow<Event<SocialSignInModel>?>(null)
    val socialToken = _socialToken
    private val _socialTokenError = MutableStateFlow<Event<Failure>?>(null)
    val socialTokenError = _socialTokenError

    /**
     * Returns the Job so the caller can wait for or cancel the fetch; it runs in a new scope on
     * Dispatchers.IO rather than viewModelScope, so clearing the view model does not cancel it.
     */
    fun getSocialToken(peopleService: PeopleService, account: GoogleSignInAccount?): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            var profile: Person? = null
            var birthday: String? = null
            var email: String? = null
            var firstName: String? = null
            var gender: String? = null

            try {
                // A blocking network call, hence the IO dispatcher; only the four requested person
                // fields are filled in.
                profile = peopleService.people().get("people/me")
                    .setPersonFields("names,birthdays,emailAddresses,genders").execute()
                // Each extractor runs on Dispatchers.Default and returns "" for a missing field;
                // the birthday text is lowercased in the current locale, e.g. "05 Mar 1990"
                // becomes "05 mar 1990".
                birthday = withContext(Dispatchers.Default) {
                    getBirthday(profile).lowercase(LocaleUtils().getCurrentLocale())
                }
                email = withContext(Dispatchers.Default) {
                    getEmail(profile)
                }
                firstName = withContext(Dispatchers.Default) {
                    getName(profile)
                }
                gender = withContext(Dispatchers.Default) {
                    getGender(profile)
                }
                // The account is checked only after the profile has been fetched, so a null
                // account or id still makes the network call but ends in an error instead of a
                // token.
                if (account == null || account.id == null) {
                    _socialTokenError.emit(Event(Failure.OtherError("account or token is null", Throwable())))
                    return@launch
                }
                // name, birthday, email and gender may each be "" here.
                _socialToken.emit(
                    Event(
                        SocialSignInModel(
                            account.id ?: "",
                            firstName,
                            birthday,
                            email,
                            gender
                        )
                    )
                )
            } catch (e: GoogleJsonResponseException) {
                Timber.e(e.toString())
                _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
            } catch (e: Exception) {
                // Rethrown so coroutine cancellation is not reported as a sign-in error.
                if (e is CancellationException) throw e
                Timber.e("showing error")
                _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
            }
        }
    }

    /**
     * Returns "" when there is no profile or no birthday entry with a full date; otherwise formats
     * it as day, short month and four-digit year.
     */
    private fun getBirthday(profile: Person?): String {
        return try {
            if (profile != null) {
                // First birthday entry that carries a full date (year, month and day)
                val birthday = profile.birthdays?.takeIf {
                    it.isNotEmpty()
                }?.firstNotNullOfOrNull {
                    it.date?.takeIf { date ->
                        date.size >= 3
                    }
                }
                    ?: return ""
                val date = Calendar.getInstance()
                // Calendar months are zero-based, so People API month 3 (March) becomes 2; the
                // time-of-day fields keep the current time.
                date.set(birthday.year, birthday.month - 1, birthday.day)
                SimpleDateFormat("dd MMM yyyy", LocaleUtils().getCurrentLocale()).format(date.time)
            } else {
                ""
            }
        } catch (e: Exception) {
            // A failure is emitted on the error flow but still yields "", so getSocialToken
            // carries on and can also emit a token.
            Timber.e(e.toString())
            viewModelScope.launch {
                _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
            }
            ""
        }
    }

    private fun getEmail(profile: Person?): String {
        return try {
            val emails = profile?.emailAddresses
            // Only the first email entry is used; a missing value gives "".
            val email: String = if (!emails.isNullOrEmpty()) emails[0].value ?: "" else ""
            email
        } catch (e: Exception) {
            Timber.e(e.toString())
            viewModelScope.launch {
                _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
            }
            ""
        }
    }

    private fun getName(profile: Person?): String {
        return try {
            val names = profile?.names
            // Takes the given name of the first name entry, not the display name.
            val name: String = if (!names.isNullOrEmpty()) names[0].givenName ?: "" else ""
            name
        } catch (e: Exception) {
            Timber.e(e.toString())
            viewModelScope.launch {
                _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
            }
            ""
        }
    }

    private fun getGender(profile: Person?): String {
        return try {
            val genders = profile?.genders
            // The first gender entry's value is passed through unchanged.
            val gender: String = if (!genders.isNullOrEmpty()) genders[0].value ?: "" else ""
            gender
        } catch (e: Exception) {
            Timber.e(e.toString())
            viewModelScope.launch {
                _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
            }
            ""
        }
    }
}
