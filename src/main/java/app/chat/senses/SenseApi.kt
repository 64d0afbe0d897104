/*
 * Declares a form-encoded Retrofit suspend call that posts one sense with its message details to
 * the server and returns nothing.
 */
package app.chat.senses

import retrofit2.http.Field as c_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.POST as o

interface SenseApi {
    /**
     * Retrofit leaves a null vibration length or chat flag out of the form.
     */
    @o("api/send_senses")
    @e_2
    suspend fun sendSenses(
        @c_2("token") token: String,
        @c_2("hash") hash: String,
        @c_2("sense") sense: Int,
        @c_2("parent_id") parentId: String,
        @c_2("message") message: String,
        @c_2("reply") reply: Int,
        @c_2("vibration_length") vibrationLength: Long?,
        @c_2("chat_enabled") chatEnabled: Boolean?
    )
}
