/*
 * Declares a sign-in contract tied to an Activity: signIn starts the flow, onActivityResult passes
 * back the Activity's result, and status emits progress as SignInStatus values.
 */
package app.auth

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.flow.Flow

interface SignInService {

    suspend fun signIn(activity: Activity)

    suspend fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)

    val status: Flow<SignInStatus>

    sealed interface SignInStatus {
        object Idle : SignInStatus

        object Loading : SignInStatus

        object Cancelled : SignInStatus

        class Success(val user: LoginOutcome) : SignInStatus

        class Failure(val cause: Throwable) : SignInStatus
    }
}
