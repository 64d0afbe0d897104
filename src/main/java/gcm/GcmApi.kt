/*
 * Declares a form-encoded POST that registers a push token with the backend, sending each argument
 * as the named form field.
 */
package gcm

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GcmApi {
    @POST("api/set_firebase")
    @FormUrlEncoded
    suspend fun setFirebase(@Field("token") token: String,
                            @Field("hash") hash: String,
                            @Field("firebase") firebaseToken: String,
                            @Field("type") type: String)
}
