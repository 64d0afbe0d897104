/*
 * Declares Retrofit POST endpoints for listing and creating chats, each carrying Token and Hash
 * headers.
 */
package app.chat.data

import app.chat.model.ChatPartners
import app.chat.model.ChatSummary
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ChatApi {

    /**
     * The user id goes in the query string, not the body.
     */
    @POST("/chats")
    suspend fun loadChats(
        @Header("Token") token: String,
        @Header("Hash") hash: String,
        @Query("user_id") userId: String,
    ): List<ChatSummary>

    /**
     * The chat partners go in the request body.
     */
    @POST("/chat/create")
    suspend fun createChat(
        @Header("Token") token: String,
        @Header("Hash") hash: String,
        @Body chatPartners: ChatPartners,
    ): String
}
