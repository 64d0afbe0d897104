package app.auth

import app.auth.model.SignInModel

sealed interface LoginOutcome {
    /**
     * Google sign-in succeeded for a user whose stored profile is complete; Authenticated carries
     * the merged profile of a user whose profile isn't.
     */
    data object Idle : LoginOutcome
    data class Authenticated(val user: SignInModel) : LoginOutcome
}
