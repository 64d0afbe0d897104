/*
 * Declares Retrofit calls for four friend actions: asking for a mood, renaming a relation,
 * deleting one and reporting a profile. Each call's path and field names are fixed here, and the
 * caller supplies the token and hash.
 */
package app.friends

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Every call is a form-encoded POST carrying token and hash, and none reads a response body.
 */
interface FriendsApi {

    /**
     * The friend is sent as profile_id here, while the rename and report calls send their user id
     * as partner_id.
     */
    @FormUrlEncoded
    @POST("/api/ask_mood")
    suspend fun askMood(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("profile_id") userId: String,
    )

    @FormUrlEncoded
    @POST("/api/set_relation_name")
    suspend fun setRelationName(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("partner_id") userId: String,
        @Field("name") name: String
    )

    /**
     * Takes a relation id, not a user id.
     */
    @FormUrlEncoded
    @POST("/api/delete_relation")
    suspend fun deleteRelation(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("relation_id") relationId: String
    )

    @FormUrlEncoded
    @POST("/api/report_profile")
    suspend fun reportProfile(
        @Field("token") token: String,
        @Field("hash") hash: String,
        @Field("partner_id") userId: String,
        @Field("issue") issue: String,
    )
}
