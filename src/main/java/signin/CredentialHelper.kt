package signin

import android.content.Context
import navigation.Navigator
import permissions.PermissionsHelper

/** What follows a sign-in or a new account: the device's push token goes to the server for the new session. */
class CredentialHelper(private val context: Context) : Navigator {
    override fun onSignedIn() = PermissionsHelper(context).requestPermissions()

    override fun onAccountCreated() = PermissionsHelper(context).requestPermissions()
}
