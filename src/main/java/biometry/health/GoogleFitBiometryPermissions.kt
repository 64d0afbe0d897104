/*
 * Asks for Google Fit read access through Google Sign-In, with one request for heart rate and one
 * for steps, each tied to the last signed-in account and shown over the activity from the base
 * class. The result comes back to that activity under the request code passed here.
 */
package biometry.health

import android.content.Context
import com.mivelio.feature.biometry.BaseBiometryPermissions
import com.google.android.gms.auth.api.signin.GoogleSignIn
import app.biometry.data.FitnessScopes
import feature.biometry.domain.RefreshPermissionsUseCase

class GoogleFitBiometryPermissions(
    context: Context,
    biometryUseCase: RefreshPermissionsUseCase
) : BaseBiometryPermissions(context, biometryUseCase) {

    override fun requestBpmPermission() {
        val fitnessOptions = FitnessScopes.heartRateOptions
        GoogleSignIn.requestPermissions(
            activity,
            GOOGLE_FIT_HEART_RATE_REQUEST_CODE,
            GoogleSignIn.getLastSignedInAccount(activity),
            fitnessOptions
        )
    }

    override fun requestStepsPermission() {
        val fitnessOptions = FitnessScopes.stepsOptions()
        GoogleSignIn.requestPermissions(
            activity,
            GOOGLE_FIT_STEPS_REQUEST_CODE,
            GoogleSignIn.getLastSignedInAccount(activity),
            fitnessOptions
        )
    }

    private companion object {
        /**
         * The two codes must stay distinct so the activity's result handling can tell a steps
         * grant from a heart rate grant.
         */
        const val GOOGLE_FIT_STEPS_REQUEST_CODE = 1144
        const val GOOGLE_FIT_HEART_RATE_REQUEST_CODE = 1145
    }
}
