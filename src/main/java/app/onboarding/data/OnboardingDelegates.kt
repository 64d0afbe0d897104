/*
 * Gives Context a preferences DataStore named onboarding, reachable only inside this class.
 */
package app.onboarding.data

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

class OnboardingDelegates {

    val Context.authDataStore by preferencesDataStore("onboarding")
}
