/*
 * A Retrofit interface of backend POST calls. Parameters become form fields, or a JSON body for
 * setSizeInfoAsync, and each answer arrives as a Deferred JsonObject for the caller to await. Most
 * calls send the session token and a hash beside their own fields. The nested enums hold key
 * strings for reading answers and for filling @FieldMap maps.
 */
package com.mivelio.wory.core.service

import com.google.gson.JsonObject
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The old generation's backend calls. Each answers {status, data}: status 1 is success, and
 * otherwise data holds the error text. Paths shared with the new generation's APIs are the same
 * endpoints.
 */
interface Api {

    /**
     * Keys for reading the two top-level members of each JsonObject these calls return.
     */
    enum class ResponseFields(val value: String) {
        STATUS("status"),
        DATA("data")
    }

    enum class SetDayInfoParams(val value: String) {
        TOKEN("token"),
        HASH("hash"),
        STEPS("steps"),
        HEART_BEAT("heart_beat"),
        MOOD("mood"),
        COLOR("color"),
        MOOD_MESSAGE("mood_message"),
        OTHER("other"),
        BODY("body"),
        SEXUALITY("sexuality")
    }

    enum class SetProfileParams(val value: String) {
        TOKEN("token"),
        HASH("hash"),
        FIRST_NAME("firstname"),
        BIRTHDAY("birthday"),
        EMAIL("email"),
        GENDER("gender")
    }

    enum class GenerateLinkParams(val value: String) {
        TOKEN("token"),
        HASH("hash")
    }

    @FormUrlEncoded
    @POST("api/check_app_version")
    fun checkAppVersionAsync(
        @Field("version") version: String,
        @Field("os") os: String,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    /**
     * with_creating goes out as an Int's decimal text, not as a boolean.
     */
    @FormUrlEncoded
    @POST("api/send_code")
    fun sendCodeAsync(
        @Field("phone") phone: String,
        @Field("with_creating") withCreating: Int,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/phone_login")
    fun loginViaPhoneAsync(
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/request_email_code")
    fun requestEmailAsync(
        @Field("email") email: String,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/send_email_code")
    fun sendEmailCodeAsync(
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    /**
     * Two overloads post to the same social_login endpoint. This one sends only the social token
     * and the hash, with no session token.
     */
    @FormUrlEncoded
    @POST("api/social_login")
    fun loginUserViaGoogleAsync(
        @Field("social_token") socialToken: String,
        @Field("hash") checkSum: String
    ): Deferred<JsonObject>

    /**
     * The same endpoint with the session token added as the token field. Kotlin picks the overload
     * by the number of arguments.
     */
    @FormUrlEncoded
    @POST("api/social_login")
    fun loginUserViaGoogleAsync(
        @Field("token") token: String,
        @Field("social_token") socialToken: String,
        @Field("hash") checkSum: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/set_profile")
    fun sendInfoAsync(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/get_profile")
    fun getProfileAsync(
        @Field("token") token: String,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    /**
     * A leading slash makes Retrofit resolve the path from the host's root, so any path in the
     * base URL is dropped. Paths without the slash are added after the base URL's path.
     */
    @FormUrlEncoded
    @POST("/api/delete_profile")
    fun deleteAccountAsync(
        @Field("token") token: String,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    /**
     * Besides token and hash, sends the FCM token as firebase, the app type as type and the chosen
     * language as language.
     */
    @FormUrlEncoded
    @POST("api/set_firebase")
    fun sendNewTokenAsync(
        @Field("token") token: String,
        @Field("hash") checkSum: String,
        @Field("firebase") fCMToken: String,
        @Field("type") appType: String,
        @Field("language") selectedLng: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/set_relation")
    fun setRelationAsync(
        @Field("token") token: String,
        @Field("relation_id") relationId: String,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("/api/delete_relation")
    fun deleteRelationAsync(
        @Field("token") token: String,
        @Field("relation_id") relationId: String,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    /**
     * partner_id is an Int here, while the other relation calls send their id as a String.
     */
    @FormUrlEncoded
    @POST("/api/set_relation_name")
    fun changeFriendNameAsync(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("partner_id") id: Int,
        @Field("name") newName: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/save_relation_positions")
    fun saveRelationPositionsAsync(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("positions") positions: String
    ): Deferred<JsonObject>

    /**
     * The relationId argument is sent under the field name profile_id.
     */
    @FormUrlEncoded
    @POST("/api/ask_mood")
    fun askMoodAsync(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("profile_id") relationId: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("/api/get_sync_link")
    fun getSyncLinkAsync(@FieldMap params: Map<String, String>): Deferred<JsonObject>

    /**
     * request_id goes as an Int and status as free text in the same form.
     */
    @FormUrlEncoded
    @POST("api/sync_request")
    fun syncRequestAsync(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("request_id") requestId: Int,
        @Field("status") status: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/sync_contacts")
    fun syncContactsAsync(
        @Field("token") token: String,
        @Field("contacts") contacts: String,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/send_invite")
    fun sendInviteAsync(
        @Field("token") token: String,
        @Field("phone") phone: String,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    /**
     * Same map-only form as sendInfoAsync: token and hash, when sent, are map entries like every
     * other field.
     */
    @FormUrlEncoded
    @POST("/api/set_day_info")
    fun sendDayInfoAsync(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/get_calendar_info")
    fun getCalendarInfoAsync(
        @Field("token") token: String,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/get_calendar_range_info")
    fun getCalendarRangeInfoAsync(
        @Field("token") token: String,
        @Field("from") from: String,
        @Field("to") to: String,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    /**
     * users carries the ids in one string, while type and period are sent as Ints.
     */
    @FormUrlEncoded
    @POST("api/get_charts_data")
    fun getChartsDataAsync(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("users") usersIds: String,
        @Field("type") type: Int,
        @Field("period") period: Int,
        @Field("from") from: String
    ): Deferred<JsonObject>

    /**
     * Not form-encoded: the Gson converter writes the whole JsonObject as the request body, so
     * this call has no separate fields.
     */
    @POST("api/set_size_info")
    fun setSizeInfoAsync(@Body request: JsonObject): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/get_timeline")
    fun getTimeLineAsync(
        @Field("token") token: String,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/get_notifications")
    fun getNotificationsAsync(
        @Field("token") token: String,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/get_senses")
    fun getSensNotificationsAsync(
        @Field("token") token: String,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/read_sense")
    fun readNotificationAsync(
        @Field("token") token: String,
        @Field("id") id: Int,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/send_sense")
    fun sendSensesAsync(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("sense") sense: Int,
        @Field("parent_id") parentId: String?,
        @Field("message") message: String?,
        @Field("vibration_length") vibrationLength: Int?
    ): Deferred<JsonObject>

    /**
     * A null relationId likewise drops relation_id from the form, while touch_count is always
     * sent.
     */
    @FormUrlEncoded
    @POST("api/send_touch_sense")
    fun sendTouchSensAsync(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("relation_id") relationId: String?,
        @Field("touch_count") touchCount: Int
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("/api/get_custom_sense_list")
    fun getSavedSensesAsync(
        @Field("token") token: String,
        @Field("hash") hash: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("/api/save_custom_sense")
    fun saveBelvaNiaAsync(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("sense") sense: Int,
        @Field("message") notification: String,
        @Field("name") name: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("/api/delete_custom_sense")
    fun deleteBelvaNiaAsync(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("id") id: Int
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/send_feedback")
    fun sendFeedbackAsync(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("rate") rate: Int,
        @Field("text") text: String
    ): Deferred<JsonObject>

    @FormUrlEncoded
    @POST("api/set_purchases")
    fun sendPurchasedDataAsync(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @FieldMap purchases: Map<String, @JvmSuppressWildcards List<String>>
    ): Deferred<JsonObject>

    /**
     * Same shape as sendPurchasedDataAsync, posting to sync_subscriptions instead.
     */
    @FormUrlEncoded
    @POST("api/sync_subscriptions")
    fun syncSubscriptionsAsync(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @FieldMap subscriptions: Map<String, @JvmSuppressWildcards List<String>>
    ): Deferred<JsonObject>
}
