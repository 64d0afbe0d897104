package app.chat.senses

import yn.c_2
import yn.e_2
import yn.o

interface SenseApi {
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
