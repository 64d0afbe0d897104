package app.auth

import app.auth.model.SignInModel

sealed interface LoginOutcome {
    /**
     * Google sign-in succeeded, but the stored user is incomplete.
     */
    data object Idle : LoginOutcome
    data class Authenticated(val user: SignInModel) : LoginOutcome
}
