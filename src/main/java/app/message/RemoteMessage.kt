/*
 * Gson-mapped message payload, where JSON "id" fills identifier and absent fields keep 0 or null.
 */
package app.message

import com.google.gson.annotations.SerializedName as c_2

class RemoteMessage {
    @c_2("id")
    val identifier: Int = 0

    @c_2("sense")
    val sense: Int = 0

    @c_2("name")
    val name: String? = null

    @c_2("message")
    val message: String? = null
}
