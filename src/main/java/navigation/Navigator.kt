package navigation

/**
 * What the sign-in screens hand on once the user is in: [onSignedIn] after a returning user signs
 * in, [onAccountCreated] after a new user's profile is saved.
 */
interface Navigator {
    fun onSignedIn()
    fun onAccountCreated()
}
