/*
 * Wraps the partner hub's server calls behind suspend functions that each return a Result of
 * either a value or a Failure. Each network method reads the session token from SharedPreferences,
 * signs the call with a SHA-1 hash of the token plus a suffix, awaits the Api call and inspects
 * the JSON reply. A status field equal to 1 means success, and the data field is then parsed with
 * Gson. Any other status turns data into a Failure.OtherError message. Only saveRelationPositions
 * writes to UserStore, and manageContactsViews answers from a stored flag without any network
 * call.
 */
package com.mivelio.wory.ui.main.home.hub.repository

import android.content.SharedPreferences
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.retryIO
import com.mivelio.wory.core.model.LinkResponse
import com.mivelio.wory.core.model.SendingContactModel
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.store.UserStore
import com.mivelio.wory.core.utils.HashUtils
import com.mivelio.wory.ui.main.home.hub.model.ContactStatus
import com.mivelio.wory.ui.main.home.hub.model.ContactsViewsType
import com.mivelio.wory.ui.main.home.hub.model.InviteFriendResponseModel
import com.mivelio.wory.ui.main.home.hub.model.MappedInviteUserResponseModel
import com.mivelio.wory.ui.main.home.hub.model.SyncedContact
import com.mivelio.wory.ui.main.home.hub.model.SyncedContactsInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Every method reports server rejections as Failure.OtherError rather than throwing.
 */
interface PartnersHubRepository {

    suspend fun manageContactsViews(): Result<Failure, ContactsViewsType>

    suspend fun syncContacts(contacts: List<SendingContactModel>): Result<Failure, List<SyncedContact>>

    suspend fun sendInvite(contact: SyncedContact): Result<Failure, MappedInviteUserResponseModel>

    suspend fun getSyncLinkAsync(): Result<Failure, LinkResponse>

    suspend fun acceptRequest(requestId: Int): Result<Failure, Any>

    suspend fun declineRequest(requestId: Int): Result<Failure, Any>

    suspend fun saveRelationPositions(positions: String): Result<Failure, UserModel>

    /**
     * All three dependencies are injected: api performs the calls, preferences supplies the token
     * and the contacts-synced flag, and userStore receives the user returned by
     * saveRelationPositions.
     */
    class PartnersHubRepositoryImpl(
        private val api: Api,
        private val preferences: SharedPreferences,
        private val userStore: UserStore
    ) : PartnersHubRepository {

        override suspend fun saveRelationPositions(positions: String): Result<Failure, UserModel> {
            // getString falls back to "" when the key is absent, and the later orEmpty and ?: ""
            // calls cover the nullable type. For token "abc" the hash is sha1 of "abc_1".
            val token = preferences.getString("token", "")
            val hash = HashUtils.sha1("${token.orEmpty()}_1")
            val result = api.saveRelationPositionsAsync(
                token ?: "",
                hash,
                positions
            ).await()

            // A reply with no status field, or with a status other than 1, is treated as an error,
            // and the data field is read as a string to become its message.
            if (!result.has(Api.ResponseFields.STATUS.value) || result.get(Api.ResponseFields.STATUS.value).asInt != 1) {
                return Result.error(
                    Failure.OtherError(
                        result.get(Api.ResponseFields.DATA.value).asString,
                        Throwable()
                    )
                )
            } else {
                // The data object is mapped onto UserModel, and that same instance is both stored
                // and returned.
                val user = Gson().fromJson(result.get(Api.ResponseFields.DATA.value), UserModel::class.java)
                // The store write runs in a new scope that is not tied to the caller, so the
                // return below does not wait for it. A read of UserStore right after this call may
                // still see the previous user.
                CoroutineScope(Job()).launch {
                    userStore.setUser(user)
                    this.cancel()
                }
                return Result.success(user)
            }
        }

        override suspend fun getSyncLinkAsync(): Result<Failure, LinkResponse> {
            val token = preferences.getString("token", "")
            val hash = HashUtils.sha1("${token.orEmpty()}_1")
            // Unlike the other calls, this one sends token and hash in a map keyed by the
            // Api.GenerateLinkParams names.
            val params = HashMap<String, String>().apply {
                this[Api.GenerateLinkParams.TOKEN.value] = token.orEmpty()
                this[Api.GenerateLinkParams.HASH.value] = hash
            }

            val result = api.getSyncLinkAsync(params).await()

            // This branch reads status without first checking that the field exists.
            return if (result.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                Result.success(Gson().fromJson(result.get(Api.ResponseFields.DATA.value), LinkResponse::class.java))
            } else {
                Result.error(
                    Failure.OtherError(
                        result.get(Api.ResponseFields.DATA.value).asString,
                        Throwable()
                    )
                )
            }
        }

        override suspend fun acceptRequest(requestId: Int): Result<Failure, Any> {
            val token = preferences.getString("token", "")
            val hash = HashUtils.sha1("${token.orEmpty()}_1")
            // The whole call, including await, runs inside retryIO with an argument of 3, and only
            // the value it finally returns is inspected below.
            val serverResponse = retryIO(3) {
                api.syncRequestAsync(
                    token ?: "",
                    hash,
                    requestId,
                    SyncRequestStatus.ACCEPTED.value
                ).await()
            }
            // Success requires the data field to be present as well as a status of 1. The data
            // content is discarded and an empty string stands as the success value.
            return if (serverResponse.has(Api.ResponseFields.DATA.value) && serverResponse.get(
                    Api.ResponseFields.STATUS.value
                ).asInt == 1
            ) {
                Result.success("")
            } else {
                // The message is the data field when it is a JSON primitive. Otherwise, including
                // when data is absent, it is the whole reply rendered as JSON text.
                Result.error(Failure.OtherError(serverResponse.get(Api.ResponseFields.DATA.value)?.takeIf { it.isJsonPrimitive }?.asString ?: serverResponse.toString(), Throwable()))
            }
        }

        // This method matches acceptRequest step for step and differs only in sending
        // SyncRequestStatus.DECLINED.
        override suspend fun declineRequest(requestId: Int): Result<Failure, Any> {
            val token = preferences.getString("token", "")
            val hash = HashUtils.sha1("${token.orEmpty()}_1")
            val serverResponse = retryIO(3) {
                api.syncRequestAsync(
                    token ?: "",
                    hash,
                    requestId,
                    SyncRequestStatus.DECLINED.value
                ).await()
            }
            return if (serverResponse.has(Api.ResponseFields.DATA.value) && serverResponse.get(
                    Api.ResponseFields.STATUS.value
                ).asInt == 1
            ) {
                Result.success("")
            } else {
                Result.error(Failure.OtherError(serverResponse.get(Api.ResponseFields.DATA.value)?.takeIf { it.isJsonPrimitive }?.asString ?: serverResponse.toString(), Throwable()))
            }
        }

        // A stored true for "is_contacts_synced" selects LIST. A false value or a missing key
        // selects SYNC, so the sync screen appears until the flag is set.
        override suspend fun manageContactsViews(): Result<Failure, ContactsViewsType> =
            Result.success(
                if (preferences.getBoolean(
                        "is_contacts_synced",
                        false
                    )
                ) ContactsViewsType.LIST else ContactsViewsType.SYNC
            )

        override suspend fun syncContacts(contacts: List<SendingContactModel>): Result<Failure, List<SyncedContact>> {
            val token = preferences.getString("token", "")
            val hash = HashUtils.sha1("${token.orEmpty()}_1")
            // The whole contact list is serialized into one JSON string parameter.
            val serverResponse = api.syncContactsAsync(token.orEmpty(), Gson().toJson(contacts), hash).await()
            return if (!serverResponse.has(Api.ResponseFields.STATUS.value) || serverResponse.get(
                    Api.ResponseFields.STATUS.value
                ).asInt != 1
            ) {
                Result.error(
                    Failure.OtherError(
                        serverResponse.get(Api.ResponseFields.DATA.value).asString,
                        Throwable()
                    )
                )
            } else {
                // A TypeToken is needed because a plain List class cannot tell Gson the element
                // type, and without it the elements would not become SyncedContactsInfo.
                val foundContacts = Gson().fromJson(
                    serverResponse.get(Api.ResponseFields.DATA.value),
                    object : TypeToken<List<SyncedContactsInfo>>() {}.type
                ) as List<SyncedContactsInfo>

                // Collecting into a set drops any contact equal to one already added, according to
                // SyncedContact's equality.
                val serverMappedContacts = mutableSetOf<SyncedContact>()
                foundContacts.forEach {
                    serverMappedContacts.add(
                        SyncedContact(it.contactName, it.phone, it.getStatus())
                    )
                }
                // Sorted by status first, then by name
                serverMappedContacts.toMutableList().apply {
                    // Contacts with the same status are ordered by name.
                    sortWith(compareBy<SyncedContact>({ contact -> contact.status }, { contact -> contact.name }))
                }.let {
                    return Result.success(it)
                }
            }
        }

        override suspend fun sendInvite(
            contact: SyncedContact
        ): Result<Failure, MappedInviteUserResponseModel> {
            val token = preferences.getString("token", "")
            val myPhone = contact.phone
            // Unlike the other hashes, this one includes the invitee's phone, so token "abc" and
            // phone "123" are hashed as "abc_123_1".
            val hash = HashUtils.sha1("${token.orEmpty()}_${myPhone}_1")
            val serverResponse = api.sendInviteAsync(
                token.orEmpty(),
                contact.phone,
                hash
            ).await()

            return if (!serverResponse.has(Api.ResponseFields.STATUS.value) || serverResponse.get(
                    Api.ResponseFields.STATUS.value
                ).asInt != 1
            ) {
                Result.error(
                    Failure.OtherError(
                        serverResponse.get(Api.ResponseFields.DATA.value).asString,
                        Throwable()
                    )
                )
            } else {
                val remoteResponse = Gson().fromJson(
                    serverResponse.get(Api.ResponseFields.DATA.value),
                    InviteFriendResponseModel::class.java
                )
                // The server reply is paired with the contact that was invited, so the caller
                // knows which row the result belongs to.
                return Result.success(MappedInviteUserResponseModel(remoteResponse, contact))
            }
        }

        // The checks run in order of precedence. For isPartner=0, sentRequest=1 and isUser=1 the
        // result is PENDING, because a request in either direction outranks plain user status.
        private fun SyncedContactsInfo.getStatus(): ContactStatus {
            return when {
                isPartner == 1 -> ContactStatus.ADDED
                this.receivedRequest == 1 || this.sentRequest == 1 -> ContactStatus.PENDING
                isUser == 1 -> ContactStatus.ADD
                else -> ContactStatus.INVITE
            }
        }
    }

    /**
     * value is the literal string sent as the status argument of syncRequestAsync.
     */
    enum class SyncRequestStatus(val value: String) {
        ACCEPTED("accepted"),
        DECLINED("declined")
    }
}
