/*
 * Signs a user in through either a Google or a phone login use case and publishes the outcome as
 * Event-wrapped LiveData, together with a loading flag. getPersonAsync fetches the signed-in
 * user's Google profile on the IO dispatcher and stores birthday, email, name and gender in
 * properties that only this class can set. It then starts the Google login from the Main
 * dispatcher. Both login paths finish in loginSucceed or loginFailed. The field extractors return
 * an empty string when data is missing and send any exception to loginFailed.
 */
package com.mivelio.wory.ui.login.social

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.viewmodel.CoroutineViewModel
import com.mivelio.wory.ui.login.onboarding.repository.OnboardingRepository.LoginSelectorDirection
import com.mivelio.wory.ui.login.onboarding.usecase.LoginUserViaGoogle
import com.mivelio.wory.ui.login.onboarding.usecase.LoginUserViaPhone
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.services.people.v1.PeopleService
import com.google.api.services.people.v1.model.Birthday
import com.google.api.services.people.v1.model.Date
import com.google.api.services.people.v1.model.EmailAddress
import com.google.api.services.people.v1.model.Gender
import com.google.api.services.people.v1.model.Name
import com.google.api.services.people.v1.model.Person
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class LoginWithGoogleViewModel(
        private val signInUser: LoginUserViaGoogle,
        private val singInUserWithPhone: LoginUserViaPhone
) : CoroutineViewModel() {
    private val _saveInfoResult = MutableLiveData<Event<LoginSelectorDirection>>()
    val saveInfoResult: LiveData<Event<LoginSelectorDirection>> = _saveInfoResult

    private val _saveInfoError = MutableLiveData<Event<Failure>>()
    val saveInfoError: LiveData<Event<Failure>> = _saveInfoError

    /**
     * Set to true when a login starts and set back to false by loginSucceed or loginFailed.
     */
    val isLoading = MutableLiveData<Boolean>()
    /**
     * Filled by getPersonAsync after the profile fetch. Each of these four fields stays empty if
     * the matching profile field is absent.
     */
    var name: String = ""
        private set
    var birth: String = ""
        private set
    var email: String = ""
        private set
    var gender: String = ""
        private set

    //region When user logged in due to phone number
    fun signInUser(
            token: String,
            name: String,
            birth: String,
            email: String,
            gender: String
    ) {
        startJob {
            // This uses setValue, which LiveData allows only on the main thread, while saveInfo
            // uses postValue instead.
            isLoading.value = true
            this.singInUserWithPhone.invoke(
                    LoginUserViaPhone.LoginUserViaPhoneParams(
                            token = token, name = name, email = email,
                            gender = gender, birth = birth,
                    )
            ) {
                // The use case result is routed to loginFailed on failure or to loginSucceed on
                // success.
                it.result(::loginFailed, ::loginSucceed)
            }
        }
    }
    //endregion

    //region Saving login data
    internal fun saveInfo(idToken: String, accessToken: String) {
        startJob {
            isLoading.postValue(true)
            // Only idToken is forwarded to the Google login params.
            signInUser.invoke(
                    LoginUserViaGoogle.LoginUserViaGoogleParams(
                            idToken
                    )
            ) {
                it.result(::loginFailed, ::loginSucceed)
            }
        }
    }
    //endregion

    //region Callback of viewModel scope
    internal fun loginSucceed(userModel: LoginSelectorDirection) {
        Timber.d(userModel.toString())
        // These calls use postValue, so both callbacks can run from background threads such as the
        // IO coroutine in getPersonAsync.
        _saveInfoResult.postValue(Event(userModel))
        isLoading.postValue(false)
    }

    internal fun loginFailed(failure: Failure) {
        Timber.e(failure.toString())
        _saveInfoError.postValue(Event(failure))
        isLoading.postValue(false)
    }
    //endregion

    //region Getting users profile
    fun getPersonAsync(
            peopleService: PeopleService,
            account: GoogleSignInAccount?,
            token: String
    ): Job {
        var person: Person? = null
        val ioScope = CoroutineScope(Dispatchers.IO)
        return ioScope.launch {
            try {
                // execute() is a blocking network call, which is why this runs on Dispatchers.IO.
                // The field mask asks only for the four fields that the extractors below read.
                person = peopleService.people().get("people/me")
                        .setPersonFields("names,birthdays,emailAddresses,genders")
                        .execute()
                // The birthday is lowercased with the default locale, so in English "05 Mar 1990"
                // is stored as "05 mar 1990".
                birth = withContext(Dispatchers.Default) { getBirthday(person).lowercase(Locale.getDefault()) }
                email = withContext(Dispatchers.Default) { getEmail(person) }
                name = withContext(Dispatchers.Default) { getName(person) }
                gender = withContext(Dispatchers.Default) { getGender(person) }

                // saveInfo is launched in a new Main scope only after all four fields are
                // assigned. It receives the account id as its idToken, and nothing happens if the
                // account or its id is null.
                val uiScope = CoroutineScope(Dispatchers.Main)
                uiScope.launch {
                    account?.id?.let { saveInfo(it, token) }
                    // Inside launch, cancel() cancels this launched coroutine itself once saveInfo
                    // has returned.
                    cancel()
                }
            } catch (e: GoogleJsonResponseException) {
                Timber.e(e.toString())
                loginFailed(Failure.OtherError(e.localizedMessage, e))
            } catch (e: Exception) {
                // Cancellation is rethrown so that cancelling the returned Job is not reported as
                // a login failure.
                if (e is CancellationException) throw e
                Timber.e("showing error")
                loginFailed(Failure.OtherError(e.localizedMessage, e))
            }
        }
    }
    //endregion

    //region Get birthday from People API
    internal fun getBirthday(person: Person?): String {
        if (person == null) return ""
        try {
            val birthdays: List<Birthday> = person.birthdays ?: return ""
            if (birthdays.isNotEmpty()) {
                // First birthday whose date has at least day, month and year set
                var date: Date? = null
                for (birthday in birthdays) {
                    val candidate = birthday.date
                    // Date behaves as a JSON map here, so size counts the keys that are present.
                    if (candidate != null && candidate.size >= 3) {
                        date = candidate
                        break
                    }
                }
                if (date == null) {
                    return ""
                }
                val calendar = Calendar.getInstance()
                // Calendar months are zero-based. With year 1990, month 3 and day 5, the calendar
                // is set to 5 March 1990, which formats as "05 Mar 1990" in an English locale.
                calendar[date.year, date.month - 1] = date.day
                val simpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                return simpleDateFormat.format(calendar.time)
            }
        } catch (e: Exception) {
            Timber.e(e.toString())
            loginFailed(Failure.OtherError(e.localizedMessage, e))
        }
        return ""
    }
    //endregion

    //region Get email from People API
    internal fun getEmail(person: Person?): String {
        var email = ""
        if (person == null) return ""
        try {
            val emailAddresses: List<EmailAddress>? = person.emailAddresses
            if (emailAddresses != null && emailAddresses.isNotEmpty()) {
                // Only the first address is used. A null value becomes an empty string.
                email = emailAddresses[0].value ?: ""
            }
        } catch (e: Exception) {
            Timber.e(e.toString())
            loginFailed(Failure.OtherError(e.localizedMessage, e))
        }
        return email
    }
    //endregion

    //region Get name from People API
    internal fun getName(person: Person?): String {
        var name = ""
        if (person == null) return ""
        try {
            val names: List<Name>? = person.names
            if (names != null && names.isNotEmpty()) {
                // Only the given name of the first entry is kept, so the family name is dropped.
                name = names[0].givenName ?: ""
            }
        } catch (e: Exception) {
            Timber.e(e.toString())
            loginFailed(Failure.OtherError(e.localizedMessage, e))
        }
        return name
    }
    //endregion

    //region Get gender from People API
    internal fun getGender(person: Person?): String {
        var gender = ""
        if (person == null) return ""
        try {
            val genders: List<Gender>? = person.genders
            if (genders != null && genders.isNotEmpty()) {
                // The first gender value is returned as the API gives it, with no mapping applied.
                gender = genders[0].value ?: ""
            }
        } catch (e: Exception) {
            Timber.e(e.toString())
            loginFailed(Failure.OtherError(e.localizedMessage, e))
        }
        return gender
    }
    //endregion
}
