/*
 * Runs Google sign-in for an Activity and reports progress on a shared status flow. signIn emits
 * Loading and opens the Google sign-in screen. The host Activity must forward its results to
 * onActivityResult, which passes request 1000 to OneTouchSignInCoroutine and calls signIn again
 * after a successful request 1001. The extract helpers turn a People API Person into the birthday
 * and gender that coroutine uses.
 */
package app.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.mivelio.domain.models.Gender2
import com.mivelio.wory.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.services.people.v1.model.Person
import java.time.LocalDate
import app.auth.SignInService.SignInStatus
import app.auth.usecase.DelegatingUseCase
import app.analytics.SignInEvents
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class FirebaseAuthDelegateImpl(
    val context: Context,
    val userRepository: DelegatingUseCase,
    val signInAnalyticsEvents: SignInEvents
) : SignInService {

    /**
     * Prefers the first birthday entry that has a year, filling a missing month or day with 1;
     * failing that, it uses the first entry with 2000 as the year. For example, [{month 5, day 3},
     * {year 1990, month 7}] gives 1990-07-01, while [{month 5, day 3}] alone gives 2000-05-03.
     * Null or empty birthdays give null.
     */
    internal fun extractBirthday(profile: Person): LocalDate? {
        return profile.birthdays.orEmpty()
            .firstNotNullOfOrNull { it.date.takeIf { date -> date.year != null } }?.let { fullDate ->
                LocalDate.of(fullDate.year.toInt(), fullDate.month ?: 1, fullDate.day ?: 1)
            } ?: profile.birthdays.orEmpty().firstOrNull()?.date?.let { date ->
            date.run {
                LocalDate.of(
                    year ?: 2000,
                    month ?: 1,
                    day ?: 1
                )
            }
        }
    }

    /**
     * Reads only the first gender entry and matches its value exactly, so any other string,
     * including a different letter case, maps to OTHER; no entry or a null value gives null.
     */
    internal fun extractGender(profile: Person): Gender2? {
        return profile.genders?.getOrNull(0)?.value?.let { genderString ->
            when (genderString) {
                "male" -> Gender2.MALE
                "female" -> Gender2.FEMALE
                else -> Gender2.OTHER
            }
        }
    }

    /**
     * Created with no replay or buffer, so each emit suspends until current collectors take the
     * value, and a value emitted while nothing collects is lost; observers must subscribe before
     * signIn.
     */
    override val status: MutableSharedFlow<SignInStatus> = MutableSharedFlow()


    override suspend fun signIn(activity: Activity) {

        status.emit(SignInStatus.Loading)

        val options = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestId()
            .requestProfile()
            .requestServerAuthCode(context.getString(R.string.google_web_client_id))
            .requestScopes(
                Scope("https://www.googleapis.com/auth/user.birthday.read"),
                Scope("https://www.googleapis.com/auth/user.gender.read"),
                Scope("profile")
            )
            .build()

        GoogleSignIn.getClient(activity, options).run {
            // 1000: request code of the Google sign-in screen
            activity.startActivityForResult(this.signInIntent, 1000)
        }
    }

    /**
     * coroutineScope keeps this call suspended until result handling has finished, including work
     * launched on other dispatchers.
     */
    override suspend fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) = coroutineScope {
        ActivityResultCoroutine(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data,
            activity = activity
        ).run()
    }

    inner class ActivityResultCoroutine(
        private val requestCode: Int,
        private val resultCode: Int,
        private val data: Intent?,
        private val activity: Activity
    ) {

        suspend fun run() {
            if (requestCode == 1000) {
                OneTouchSignInCoroutine(
                    resultCode,
                    data = data,
                    delegate = this@FirebaseAuthDelegateImpl,
                    activity = activity
                ).invoke()
            }

            // 1001: returning from the People API permission recovery
            if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
                signIn(activity)
            }
        }
    }
}
