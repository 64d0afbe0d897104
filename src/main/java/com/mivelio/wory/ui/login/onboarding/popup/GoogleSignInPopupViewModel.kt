/*
 * Fetches the signed-in user's Google People profile on a background coroutine and turns its
 * birthday, first email, first given name and first gender into strings. It publishes them, with
 * the Google account id, as a SocialSignInModel through socialToken. Failures go to
 * socialTokenError wrapped in Event. Each extractor catches its own exceptions, logs them, emits
 * an error and returns an empty string, so a bad field leaves a blank rather than aborting the
 * sign-in.
 */
package com.mivelio.wory.ui.login.onboarding.popup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.model.SocialSignInModel
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.core.utils.LocaleUtils
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.services.people.v1.PeopleService
import com.google.api.services.people.v1.model.Date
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

class GoogleSignInPopupViewModel : ViewModel() {

    private val _socialToken = MutableStateFlow<SocialSignInModel?>(null)
    val socialToken = _socialToken

    private val _socialTokenError = MutableStateFlow<Event<Failure>?>(null)
    val socialTokenError = _socialTokenError

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading

    /**
     * Runs in a fresh CoroutineScope on Dispatchers.IO rather than viewModelScope, because
     * execute() below is a blocking network call. The returned Job is the caller's only handle for
     * cancelling it.
     */
    fun getSocialToken(peopleService: PeopleService, account: GoogleSignInAccount?): Job =
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Only the listed person fields are requested, so any other field of the returned
                // Person stays null.
                val fetchedPerson: Person? =
                    peopleService
                        .people()
                        .get("people/me")
                        .setPersonFields("names,birthdays,emailAddresses,genders")
                        .execute()

                // The formatted date is lowercased with the current locale. For example, "05 Mar
                // 1990" becomes "05 mar 1990".
                val birthString =
                    withContext(Dispatchers.Default) {
                        getBirthday(fetchedPerson)
                            .lowercase(LocaleUtils().getCurrentLocale())
                    }
                val emailString = withContext(Dispatchers.Default) { getEmail(fetchedPerson) }
                val nameString = withContext(Dispatchers.Default) { getName(fetchedPerson) }
                val genderString = withContext(Dispatchers.Default) { getGender(fetchedPerson) }

                // The account is checked only after the People request, so a null account or id
                // still makes the network call and then yields the "account or token is null"
                // error.
                if (account != null && account.id != null) {
                    _socialToken.emit(
                        SocialSignInModel(
                            account.id?: "",
                            nameString,
                            birthString,
                            emailString,
                            genderString,
                        )
                    )
                } else {
                    _socialTokenError.emit(
                        Event(
                            Failure.OtherError(
                                "account or token is null",
                                Throwable()
                            )
                        )
                    )
                }
            } catch (e: GoogleJsonResponseException) {
                // GoogleJsonResponseException carries the API's HTTP error response, so its full
                // text is logged before being forwarded.
                Timber.e(e.toString())
                _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
            } catch (e: Exception) {
                // Cancellation is rethrown so that cancelling the Job is not reported to the UI as
                // a sign-in error.
                if (e is CancellationException) throw e
                Timber.e("showing error")
                _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
            }
        }

    /**
     * Picks the first birthday whose Date has at least three entries. Date is a JSON map, so size
     * counts the fields present, and day, month and year together make three. Returns "" when the
     * list is null, empty or has no complete date.
     */
    private fun getBirthday(person: Person?): String {
        try {
            var birthDate: Date? = null
            person?.birthdays?.let { birthdays ->
                if (birthdays.isNotEmpty()) {
                    // first birthday with a complete date (day, month and year)
                    for (item in birthdays) {
                        birthDate = item.date
                        if (birthDate != null && (birthDate as com.google.api.services.people.v1.model.Date).size >= 3) {
                            break
                        } else {
                            // Cleared so that an incomplete date from the last item is not used
                            // after the loop ends.
                            birthDate = null
                        }
                    }
                }
            } ?: return ""

            if (birthDate == null) return ""

            // The People API month is 1-based and Calendar's is 0-based. So month 3, day 5, year
            // 1990 sets Calendar month 2 and formats as "05 Mar 1990" in an English locale.
            val calendar =
                Calendar.getInstance()
                    .apply {
                        set(
                            birthDate!!.year,
                            (birthDate!!.month - 1),
                            birthDate!!.day,
                        )
                    }
            val birthdayFormat = SimpleDateFormat("dd MMM yyyy", LocaleUtils().getCurrentLocale())
            return birthdayFormat.format(calendar.time)
        } catch (e: Exception) {
            Timber.e(e.toString())
            // These helpers are not suspend functions, so the error is emitted from a separate
            // viewModelScope coroutine. The caller still receives "" at once and may go on to emit
            // socialToken as well.
            viewModelScope.launch {
                _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
            }
            return ""
        }
    }

    /**
     * Takes the first address in the list as returned, with no check for which one is primary.
     */
    private fun getEmail(person: Person?): String {
        return try {
            person?.emailAddresses?.let { emails ->
                // a missing value becomes an empty string
                val email: String =
                    if (emails.isNotEmpty()) {
                        emails[0].value ?: ""
                    } else {
                        ""
                    }
                email
            } ?: ""
        } catch (e: Exception) {
            Timber.e(e.toString())
            viewModelScope.launch {
                _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
            }
            return ""
        }
    }

    /**
     * Returns only the given name of the first name entry; family and display names are ignored.
     */
    private fun getName(person: Person?): String {
        return try {
            person?.names?.let { names ->
                // a missing value becomes an empty string
                val givenName: String =
                    if (names.isNotEmpty()) {
                        names[0].givenName ?: ""
                    } else {
                        ""
                    }
                return@let givenName
            } ?: ""
        } catch (e: Exception) {
            Timber.e(e.toString())
            viewModelScope.launch {
                _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
            }
            return ""
        }
    }

    /**
     * Returns the first gender's raw value string as the API supplies it.
     */
    private fun getGender(person: Person?): String {
        return try {
            person?.genders?.let { genders ->
                // a missing value becomes an empty string
                val gender: String =
                    if (genders.isNotEmpty()) {
                        genders[0].value ?: ""
                    } else {
                        ""
                    }
                return@let gender
            } ?: ""
        } catch (e: Exception) {
            Timber.e(e.toString())
            viewModelScope.launch {
                _socialTokenError.emit(Event(Failure.OtherError(e.localizedMessage, e)))
            }
            return ""
        }
    }
}
