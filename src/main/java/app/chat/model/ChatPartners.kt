/*
 * A Gson-mapped pair of ids, serialized as user_id and partner_id.
 */
package app.chat.model

import com.google.gson.annotations.SerializedName as JsonName

class ChatPartners(
    @JsonName("user_id")
    private val userId: Long,
    @JsonName("partner_id")
    private val partnerId: Long
)
