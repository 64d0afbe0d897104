/*
 * Fetches the signed-in Google user's profile from the People API and turns it into a
 * SocialSignInModel, or into a Failure event when something goes wrong. getSocialToken does the
 * blocking request on an IO coroutine, then hands the Person to four private helpers that each
 * pull one field. A helper returns an empty string when the data is absent. When a helper throws,
 * it reports the error separately through viewModelScope. Observers read the outcome from the
 * socialToken and socialTokenError state flows.
 */
package com.mivelio.wory.ui.login.phone.popup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.model.SocialSignInModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.utils.LocaleUtils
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ErrorPopupViewModel : ViewModel() {

    /**
     * Holds the latest successful result and stays null until the first profile has been fetched
     * and accepted.
     */
    private val _socialToken = MutableStateFlow<SocialSignInModel?>(null)
    val socialToken: MutableStateFlow<SocialSignInModel?> = _socialToken
    /**
     * Holds the latest failure wrapped in Event and stays null until an error has been reported.
     */
    private val _socialTokenError = MutableStateFlow<Event<Failure>?>(null)
    val socialTokenError: MutableStateFlow<Event<Failure>?> = _socialTokenError

    private val _isLoading = MutableStateFlow(false)
    val isLoading: MutableStateFlow<Boolean> = _isLoading

    /**
     * Runs in its own IO scope and returns the Job, so the caller can cancel or wait for it. The
     * result only reaches the two flows and is never returned directly.
     */
    fun getSocialToken(peopleService: PeopleService, account: GoogleSignInAccount?): Job =
        CoroutineScope(Dispatchers.IO).launch {
            var person: Person?
            var birth: String
            var email: String
            var name: String
            var gender: String

            try {
                // Asks only for the four fields the helpers read. execute() blocks the thread,
                // which is why the whole call runs on Dispatchers.IO.
                person = peopleService.people().get("people/me")
                    .setPersonFields("names,birthdays,emailAddresses,genders")
                    .execute()

                // Lowercases the formatted date using the current locale. For example, "05 Mar
                // 1990" becomes "05 mar 1990" when that locale is English.
                birth = withContext(Dispatchers.Default) {
                    getBirthday(person).lowercase(LocaleUtils().currentLocale)
                }

                email = withContext(Dispatchers.Default) {
                    getEmail(person)
                }

                name = withContext(Dispatchers.Default) {
                    getName(person)
                }

                gender = withContext(Dispatchers.Default) {
                    getGender(person)
                }

                // The account is checked only after the profile request has finished. A null
                // account or id therefore still ends in an error, even when the profile was read
                // successfully.
                if (account != null && account.id != null) {
                    _socialToken.emit(
                        SocialSignInModel(
                            account.id ?: "",
                            name,
                            birth,
                            email,
                            gender
                        )
                    )
                } else {
                    _socialTokenError.emit(Event(Failure.OtherError("account or token is null", Throwable())))
                }
            } catch (e: GoogleJsonResponseException) {
                Timber.e(e.toString())
                _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
            } catch (e: Exception) {
                // Rethrows cancellation so that cancelling the Job stops the coroutine instead of
                // being reported as a sign-in failure.
                if (e is CancellationException) throw e
                Timber.e("showing error")
                _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
            }
        }

    private fun getBirthday(
        person: Person?
    ): String {
        return if (person != null) {
            try {
                // First birthday entry with a complete date (day, month and year)
                val bDay = person.birthdays?.firstNotNullOfOrNull {
                    it.date?.takeIf { it.size >= 3 }
                }
                if (bDay != null) {
                    val cal: Calendar = Calendar.getInstance()
                    // Calendar months start at zero, so a People API month of 3 (March) becomes 2.
                    // The time of day keeps the current clock value, but the format does not show
                    // it.
                    cal.set(bDay.year, bDay.month - 1, bDay.day)
                    SimpleDateFormat(
                        "dd MMM yyyy",
                        LocaleUtils().currentLocale
                    ).format(cal.time)
                } else ""
            } catch (e: Exception) {
                Timber.e(e.toString())
                // The error is emitted asynchronously while the helper still returns "". Because
                // of this, one fetch can produce both a token and an error.
                viewModelScope.launch {
                    _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
                }
                ""
            }
        } else ""
    }

    private fun getEmail(person: Person?): String {
        return if (person != null) {
            try {
                val list = person.emailAddresses
                // Uses only the first listed address. A null address value gives an empty string.
                if (list != null && list.isNotEmpty()) list[0].value ?: "" else ""
            } catch (e: Exception) {
                Timber.e(e.toString())
                viewModelScope.launch {
                    _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
                }
                ""
            }
        } else ""
    }

    private fun getName(person: Person?): String {
        return if (person != null) {
            try {
                val list = person.names
                // Takes only the given name of the first entry. The family name is not included.
                if (list != null && list.isNotEmpty()) list[0].givenName ?: "" else ""
            } catch (e: Exception) {
                Timber.e(e.toString())
                viewModelScope.launch {
                    _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
                }
                ""
            }
        } else ""
    }

    private fun getGender(person: Person?): String {
        return if (person != null) {
            try {
                val genders = person.genders
                // Passes the first gender value through exactly as the API returned it.
                if (genders != null && genders.isNotEmpty()) genders[0].value ?: "" else ""
            } catch (e: Exception) {
                Timber.e(e.toString())
                viewModelScope.launch {
                    _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
                }
                ""
            }
        } else ""
    }

}
