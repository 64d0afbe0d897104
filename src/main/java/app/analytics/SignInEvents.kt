/*
 * Declares sign-in and sign-up analytics actions, including step views and verification.
 */
package app.analytics

interface SignInEvents {
    fun completeRegistration()
    fun viewBirthdayStep()
    fun signInWithGoogle(isRegistration: Boolean)
    fun signInWithEmail(isRegistration: Boolean)
    fun verifySignIn(type: String)
    fun viewNameStep()
    fun selectSignInType(type: String)
}
