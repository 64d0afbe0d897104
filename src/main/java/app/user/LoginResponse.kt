/*
 * Gson fills these fields; absent keys leave null, null and false, and setters stay private.
 */
package app.user

import com.google.gson.annotations.SerializedName

class LoginResponse {
    @SerializedName("token")
    var token: String? = null
        private set

    @SerializedName("profile")
    var profile: RemoteUserEntity? = null
        private set

    @SerializedName("is_new")
    var isNew = false
        private set
}
