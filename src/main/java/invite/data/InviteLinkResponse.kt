/*
 * Gson fills this link URL from the JSON "url" field; reading it before then throws.
 */
package invite.data

import com.google.gson.annotations.SerializedName

internal class InviteLinkResponse {
    @SerializedName("url")
    lateinit var url: String
        private set
}
