/*
 * Handles the result of the Google sign-in screen on the IO dispatcher and reports Success,
 * Failure or Cancelled on the delegate's status flow. On RESULT_OK it reads the signed-in account,
 * fetches the People API profile, builds a SignInModel and looks up the stored user by account id
 * to choose the outcome. When the People API needs more consent, it opens the consent screen
 * instead, and the delegate restarts signIn once that screen succeeds.
 */
package app.auth

import android.app.Activity
import android.content.Intent
import com.mivelio.wory.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.people.v1.PeopleService
import app.auth.SignInService.SignInStatus
import app.auth.model.SignInModel
import app.utils.toSuspendResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal class OneTouchSignInCoroutine(
    private val resultCode: Int,
    private val data: Intent?,
    private val delegate: FirebaseAuthDelegateImpl,
    private val activity: Activity
) {

    /**
     * invoke returns only after the IO job and any recovery launch it starts have completed.
     */
    suspend operator fun invoke() = coroutineScope {
        launch(
            context = Dispatchers.IO
        ) {

            SignInResultCoroutine(this).run()
        }
    }


    inner class SignInResultCoroutine(
        private val scope: CoroutineScope
    ) {

        suspend fun run() {

            try {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // getOrThrow rethrows a failed sign-in task, and the catch blocks below
                        // turn it into a Failure status.
                        val account = GoogleSignIn.getSignedInAccountFromIntent(data).toSuspendResult().getOrThrow()
                        // A missing id throws IllegalStateException, which the generic catch
                        // reports as Failure.
                        val id = checkNotNull(account.id)

                        val credential = GoogleAccountCredential.usingOAuth2(
                            delegate.context, listOf(
                                "https://www.googleapis.com/auth/user.birthday.read",
                                "https://www.googleapis.com/auth/user.gender.read",
                            )
                        )
                        // Binds the credential to the chosen Google account; the People client
                        // authorizes with it for only the birthday and gender scopes.
                        credential.selectedAccountName = account.account?.name
                        val people = PeopleService.Builder(
                            NetHttpTransport(),
                            GsonFactory.getDefaultInstance(),
                            credential
                        ).setApplicationName(activity.getString(R.string.app_name)).build()
                        // execute() blocks on the network, which the IO dispatcher allows. Missing
                        // consent for the scopes can raise UserRecoverableAuthIOException, which
                        // goes to the recovery branch. Only the four listed fields come back
                        // filled.
                        val profile =
                            people.people().get("people/me").setPersonFields("names,birthdays,emailAddresses,genders")
                                .execute()
                        // Name and email come from the first entry only; an absent list or entry
                        // leaves them null.
                        val name = profile.names?.getOrNull(index = 0)?.givenName
                        val birthday = delegate.extractBirthday(profile)
                        val email = profile.emailAddresses?.getOrNull(index = 0)?.value
                        val gender = delegate.extractGender(profile)

                        val user = SignInModel(name, birthday, email, gender, null)

                        // The stored user decides the outcome: an incomplete one logs analytics
                        // true and yields Authenticated with user.merge(storedUser), a complete
                        // one logs false and yields Idle. A failed lookup is logged and emitted as
                        // Failure.
                        delegate.userRepository(id).map { it as SignInModel }.fold(
                            onSuccess = { storedUser ->
                                val outcome: LoginOutcome = if (storedUser.isIncomplete()) {
                                    delegate.signInAnalyticsEvents.signInWithGoogle(true)
                                    LoginOutcome.Authenticated(user.merge(storedUser))
                                } else {
                                    delegate.signInAnalyticsEvents.signInWithGoogle(false)
                                    LoginOutcome.Idle
                                }
                                delegate.status.emit(SignInStatus.Success(outcome))
                            },
                            onFailure = { error ->
                                Timber.e(error, "can't login with google")
                                delegate.status.emit(SignInStatus.Failure(error))
                            }
                        )
                    }

                    // Any other result code emits nothing.
                    Activity.RESULT_CANCELED -> delegate.status.emit(SignInStatus.Cancelled)
                }
            } catch (e: UserRecoverableAuthIOException) {
                // Starts the consent screen on the main dispatcher within the IO job's scope, so
                // invoke still waits for it. No status is emitted here; the screen's result
                // returns to the delegate as request 1001.
                Dispatchers.Main.let {
                    scope.launch(it) {
                        RecoveryActivityLauncher(activity, e).run()
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "can't login with google")
                delegate.status.emit(SignInStatus.Failure(e))

            }


        }

        inner class RecoveryActivityLauncher(
            private val activity: Activity,
            private val exception: UserRecoverableAuthIOException
        ) {
            fun run() {
                // 1001: request code of the People API permission recovery
                activity.startActivityForResult(
                    exception.intent,
                    1001
                )
            }
        }
    }


}
