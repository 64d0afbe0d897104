/*
 * Sends a user's size edits to the server and turns each reply into a Result carrying the updated
 * UserModel. Each method in the implementation follows the same path. It reads the stored token
 * from SharedPreferences, derives a SHA-1 hash from it, and places the edited values in a
 * JsonObject, nested under "sizes" except in setSizeSystem. It then posts the object through
 * api.setSizeInfoAsync and awaits the reply. A reply whose status field equals 1 is parsed from
 * its data field into a UserModel; any other reply becomes a Failure.OtherError built from the
 * data field read as a string. Nothing is kept between calls besides the injected api and
 * preferences, so calls may be made in any order.
 */
package com.mivelio.wory.ui.main.sizes.repository

import android.content.SharedPreferences
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.utils.HashUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Every method returns the server's updated UserModel on success or a Failure otherwise. All
 * parameters are nullable, and in the implementation a null value is mostly written into the
 * request as JSON null rather than rejected.
 */
interface SaveSizesRepository {
    suspend fun saveHeight(height: String?): Result<Failure, UserModel>

    /**
     * sizeType and size travel together inside one "bra" object, so both are sent on each call.
     */
    suspend fun saveBra(sizeType: String?, size: String?): Result<Failure, UserModel>

    suspend fun savePanties(size: String?): Result<Failure, UserModel>

    suspend fun saveShirts(size: String?): Result<Failure, UserModel>

    suspend fun saveShorts(size: String?): Result<Failure, UserModel>

    /**
     * waist and length are sent together inside one "jeans" object.
     */
    suspend fun saveJeans(waist: String?, length: String?): Result<Failure, UserModel>

    /**
     * Unlike the other setters, the implementation sends this value outside the "sizes" object.
     */
    suspend fun setSizeSystem(sizeSystem: String?): Result<Failure, UserModel>

    suspend fun saveHats(size: String?): Result<Failure, UserModel>

    suspend fun saveTop(size: String?): Result<Failure, UserModel>

    suspend fun savePants(size: String?): Result<Failure, UserModel>

    suspend fun saveShoes(size: String?): Result<Failure, UserModel>

    /**
     * fingerType becomes the JSON key and size its value inside "rings".
     */
    suspend fun saveFinger(size: String?, fingerType: String?): Result<Failure, UserModel>

    /**
     * A null id leaves the id key out of the request; a non-null id is sent alongside brand and
     * note.
     */
    suspend fun saveAdditionalInfo(
        id: String?,
        brand: String?,
        note: String?
    ): Result<Failure, UserModel>

    /**
     * Sends an "additionals" entry that carries only the id.
     */
    suspend fun deleteAdditionalInfo(id: String?): Result<Failure, UserModel>

    /**
     * Rebuilds the request from scratch on every call and keeps no cache. The token is reread from
     * preferences each time, so a token stored after construction is picked up by the next call.
     */
    class SaveSizesRepositoryImpl(
        private val api: Api,
        private val preferences: SharedPreferences
    ) : SaveSizesRepository {

        override suspend fun saveHeight(height: String?): Result<Failure, UserModel> {
            // A missing token falls back to an empty string and the request is still sent, so any
            // rejection comes back through the reply's status rather than a local check.
            val token = preferences.getString("token", "") ?: ""
            // The hash is SHA-1 of the token with "_1" appended, e.g. token "abc" is hashed as
            // "abc_1"; every method in this class uses the same suffix.
            val hash = HashUtils.sha1(token + "_1")
            val request = JsonObject()
            val sizes = JsonObject()
            request.addProperty("token", token)
            request.addProperty("hash", hash)
            // Gson's addProperty stores a null height as JsonNull, so the key is still present.
            // Height "170" yields {"token":…,"hash":…,"sizes":{"height":"170"}}.
            sizes.addProperty("height", height)
            request.add("sizes", sizes)
            // No try/catch surrounds the call, so any exception thrown while awaiting the reply
            // propagates to the caller instead of becoming a Failure.
            val result = api.setSizeInfoAsync(request).await()
            // Success requires both a status field and an integer value of 1 in it; a reply with
            // status 0 or with no status at all takes the error branch.
            return if (result.has(Api.ResponseFields.STATUS.value) && result.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                // Gson.fromJson on a null element returns null, so a success response without a
                // data field yields success(null), which the platform type lets through.
                Result.success(
                    Gson().fromJson(
                        result.get(Api.ResponseFields.DATA.value),
                        UserModel::class.java
                    )
                )
            } else {
                // The error message is the data field read as a string, wrapped with a new
                // Throwable that carries no cause taken from the reply.
                Result.error(Failure.OtherError(result.get(Api.ResponseFields.DATA.value).asString, Throwable()))
            }
        }

        // Builds {"sizes":{"bra":{"size_type":sizeType,"value":size}}} next to token and hash; the
        // reply handling matches saveHeight.
        override suspend fun saveBra(sizeType: String?, size: String?): Result<Failure, UserModel> {
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1(token + "_1")
            val request = JsonObject()
            val sizes = JsonObject()
            val bra = JsonObject()
            request.addProperty("token", token)
            request.addProperty("hash", hash)
            bra.addProperty("size_type", sizeType)
            bra.addProperty("value", size)
            sizes.add("bra", bra)
            request.add("sizes", sizes)
            val result = api.setSizeInfoAsync(request).await()
            return if (result.has(Api.ResponseFields.STATUS.value) && result.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                Result.success(
                    Gson().fromJson(
                        result.get(Api.ResponseFields.DATA.value),
                        UserModel::class.java
                    )
                )
            } else {
                Result.error(Failure.OtherError(result.get(Api.ResponseFields.DATA.value).asString, Throwable()))
            }
        }

        // Same request shape as saveHeight; only the key under "sizes" changes, here to "panties".
        override suspend fun savePanties(size: String?): Result<Failure, UserModel> {
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1(token + "_1")
            val request = JsonObject()
            val sizes = JsonObject()
            request.addProperty("token", token)
            request.addProperty("hash", hash)
            sizes.addProperty("panties", size)
            request.add("sizes", sizes)
            val result = api.setSizeInfoAsync(request).await()
            return if (result.has(Api.ResponseFields.STATUS.value) && result.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                Result.success(
                    Gson().fromJson(
                        result.get(Api.ResponseFields.DATA.value),
                        UserModel::class.java
                    )
                )
            } else {
                Result.error(Failure.OtherError(result.get(Api.ResponseFields.DATA.value).asString, Throwable()))
            }
        }

        // Same flat shape as saveHeight, with the size under the "shirts" key.
        override suspend fun saveShirts(size: String?): Result<Failure, UserModel> {
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1(token + "_1")
            val request = JsonObject()
            val sizes = JsonObject()
            request.addProperty("token", token)
            request.addProperty("hash", hash)
            sizes.addProperty("shirts", size)
            request.add("sizes", sizes)
            val result = api.setSizeInfoAsync(request).await()
            return if (result.has(Api.ResponseFields.STATUS.value) && result.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                Result.success(
                    Gson().fromJson(
                        result.get(Api.ResponseFields.DATA.value),
                        UserModel::class.java
                    )
                )
            } else {
                Result.error(Failure.OtherError(result.get(Api.ResponseFields.DATA.value).asString, Throwable()))
            }
        }

        // Same flat shape as saveHeight, with the size under the "shorts" key.
        override suspend fun saveShorts(size: String?): Result<Failure, UserModel> {
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1(token + "_1")
            val request = JsonObject()
            val sizes = JsonObject()
            request.addProperty("token", token)
            request.addProperty("hash", hash)
            sizes.addProperty("shorts", size)
            request.add("sizes", sizes)
            val result = api.setSizeInfoAsync(request).await()
            return if (result.has(Api.ResponseFields.STATUS.value) && result.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                Result.success(
                    Gson().fromJson(
                        result.get(Api.ResponseFields.DATA.value),
                        UserModel::class.java
                    )
                )
            } else {
                Result.error(Failure.OtherError(result.get(Api.ResponseFields.DATA.value).asString, Throwable()))
            }
        }

        // Sends both measurements in one nested object, e.g. waist "30" and length "32" give
        // {"sizes":{"jeans":{"waist":"30","lenght":"32"}}}.
        override suspend fun saveJeans(waist: String?, length: String?): Result<Failure, UserModel> {
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1(token + "_1")
            val request = JsonObject()
            val sizes = JsonObject()
            val jeans = JsonObject()
            request.addProperty("token", token)
            request.addProperty("hash", hash)
            jeans.addProperty("waist", waist)
            // The request carries the key exactly as spelled here, "lenght".
            jeans.addProperty("lenght", length)
            sizes.add("jeans", jeans)
            request.add("sizes", sizes)
            val result = api.setSizeInfoAsync(request).await()
            return if (result.has(Api.ResponseFields.STATUS.value) && result.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                Result.success(
                    Gson().fromJson(
                        result.get(Api.ResponseFields.DATA.value),
                        UserModel::class.java
                    )
                )
            } else {
                Result.error(Failure.OtherError(result.get(Api.ResponseFields.DATA.value).asString, Throwable()))
            }
        }

        // The only method whose value sits at the top level of the request beside token and hash,
        // with no "sizes" object. For example, sizeSystem "X" gives
        // {"token":…,"hash":…,"size_type":"X"}.
        override suspend fun setSizeSystem(sizeSystem: String?): Result<Failure, UserModel> {
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1(token + "_1")
            val request = JsonObject()
            request.addProperty("token", token)
            request.addProperty("hash", hash)
            request.addProperty("size_type", sizeSystem)
            val result = api.setSizeInfoAsync(request).await()
            return if (result.has(Api.ResponseFields.STATUS.value) && result.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                Result.success(
                    Gson().fromJson(
                        result.get(Api.ResponseFields.DATA.value),
                        UserModel::class.java
                    )
                )
            } else {
                Result.error(Failure.OtherError(result.get(Api.ResponseFields.DATA.value).asString, Throwable()))
            }
        }

        // Same flat shape as saveHeight, with the size under the "hats" key.
        override suspend fun saveHats(size: String?): Result<Failure, UserModel> {
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1(token + "_1")
            val request = JsonObject()
            val sizes = JsonObject()
            request.addProperty("token", token)
            request.addProperty("hash", hash)
            sizes.addProperty("hats", size)
            request.add("sizes", sizes)
            val result = api.setSizeInfoAsync(request).await()
            return if (result.has(Api.ResponseFields.STATUS.value) && result.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                Result.success(
                    Gson().fromJson(
                        result.get(Api.ResponseFields.DATA.value),
                        UserModel::class.java
                    )
                )
            } else {
                Result.error(Failure.OtherError(result.get(Api.ResponseFields.DATA.value).asString, Throwable()))
            }
        }

        // Same flat shape as saveHeight, with the size under the "top" key.
        override suspend fun saveTop(size: String?): Result<Failure, UserModel> {
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1(token + "_1")
            val request = JsonObject()
            val sizes = JsonObject()
            request.addProperty("token", token)
            request.addProperty("hash", hash)
            sizes.addProperty("top", size)
            request.add("sizes", sizes)
            val result = api.setSizeInfoAsync(request).await()
            return if (result.has(Api.ResponseFields.STATUS.value) && result.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                Result.success(
                    Gson().fromJson(
                        result.get(Api.ResponseFields.DATA.value),
                        UserModel::class.java
                    )
                )
            } else {
                Result.error(Failure.OtherError(result.get(Api.ResponseFields.DATA.value).asString, Throwable()))
            }
        }

        // Same flat shape as saveHeight, with the size under the "pants" key.
        override suspend fun savePants(size: String?): Result<Failure, UserModel> {
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1(token + "_1")
            val request = JsonObject()
            val sizes = JsonObject()
            request.addProperty("token", token)
            request.addProperty("hash", hash)
            sizes.addProperty("pants", size)
            request.add("sizes", sizes)
            val result = api.setSizeInfoAsync(request).await()
            return if (result.has(Api.ResponseFields.STATUS.value) && result.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                Result.success(
                    Gson().fromJson(
                        result.get(Api.ResponseFields.DATA.value),
                        UserModel::class.java
                    )
                )
            } else {
                Result.error(Failure.OtherError(result.get(Api.ResponseFields.DATA.value).asString, Throwable()))
            }
        }

        // Same flat shape as saveHeight, with the size under the "shoes" key.
        override suspend fun saveShoes(size: String?): Result<Failure, UserModel> {
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1(token + "_1")
            val request = JsonObject()
            val sizes = JsonObject()
            request.addProperty("token", token)
            request.addProperty("hash", hash)
            sizes.addProperty("shoes", size)
            request.add("sizes", sizes)
            val result = api.setSizeInfoAsync(request).await()
            return if (result.has(Api.ResponseFields.STATUS.value) && result.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                Result.success(
                    Gson().fromJson(
                        result.get(Api.ResponseFields.DATA.value),
                        UserModel::class.java
                    )
                )
            } else {
                Result.error(Failure.OtherError(result.get(Api.ResponseFields.DATA.value).asString, Throwable()))
            }
        }

        // The ring object holds a single entry keyed by fingerType, so one call sets one finger.
        // For example, fingerType "a" with size "6" gives {"sizes":{"rings":{"a":"6"}}}.
        override suspend fun saveFinger(size: String?, fingerType: String?): Result<Failure, UserModel> {
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1(token + "_1")
            val request = JsonObject()
            val sizes = JsonObject()
            val ring = JsonObject()
            request.addProperty("token", token)
            request.addProperty("hash", hash)
            ring.addProperty(fingerType, size)
            sizes.add("rings", ring)
            request.add("sizes", sizes)
            val result = api.setSizeInfoAsync(request).await()
            // Reply handling is the same status-equals-1 check and data parsing used by every
            // other method in this class.
            return if (result.has(Api.ResponseFields.STATUS.value) && result.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                Result.success(
                    Gson().fromJson(
                        result.get(Api.ResponseFields.DATA.value),
                        UserModel::class.java
                    )
                )
            } else {
                Result.error(Failure.OtherError(result.get(Api.ResponseFields.DATA.value).asString, Throwable()))
            }
        }

        // Wraps a single entry in a JSON array under "additionals", so each call sends exactly one
        // item even though the field holds a list.
        override suspend fun saveAdditionalInfo(
            id: String?,
            brand: String?,
            note: String?
        ): Result<Failure, UserModel> {
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1(token + "_1")
            val request = JsonObject()
            val additionals = JsonArray()
            val additional = JsonObject()
            val sizes = JsonObject()
            request.addProperty("token", token)
            request.addProperty("hash", hash)
            // The id key is left out entirely when id is null. A null brand or note, by contrast,
            // is still written as JsonNull, so those two keys are always present.
            if (id != null) {
                additional.addProperty("id", id)
            }
            additional.addProperty("brand", brand)
            // The parameter note is sent under the plural key "notes".
            additional.addProperty("notes", note)
            // The array gets exactly one element per call. Brand "b" and note "n" with no id give
            // {"additionals":[{"brand":"b","notes":"n"}]}.
            additionals.add(additional)
            sizes.add("additionals", additionals)
            request.add("sizes", sizes)
            val result = api.setSizeInfoAsync(request).await()
            return if (result.has(Api.ResponseFields.STATUS.value) && result.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                Result.success(
                    Gson().fromJson(
                        result.get(Api.ResponseFields.DATA.value),
                        UserModel::class.java
                    )
                )
            } else {
                Result.error(Failure.OtherError(result.get(Api.ResponseFields.DATA.value).asString, Throwable()))
            }
        }

        // Uses the same "additionals" array shape as saveAdditionalInfo, but the single entry
        // holds only an id and has no brand or notes keys.
        override suspend fun deleteAdditionalInfo(id: String?): Result<Failure, UserModel> {
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1(token + "_1")
            val request = JsonObject()
            val additionals = JsonArray()
            val additional = JsonObject()
            val sizes = JsonObject()
            request.addProperty("token", token)
            request.addProperty("hash", hash)
            // Unlike saveAdditionalInfo, the id is added even when it is null, in which case Gson
            // stores JsonNull under "id".
            additional.addProperty("id", id)
            additionals.add(additional)
            sizes.add("additionals", additionals)
            request.add("sizes", sizes)
            val result = api.setSizeInfoAsync(request).await()
            return if (result.has(Api.ResponseFields.STATUS.value) && result.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                Result.success(
                    Gson().fromJson(
                        result.get(Api.ResponseFields.DATA.value),
                        UserModel::class.java
                    )
                )
            } else {
                // A failed delete returns the same OtherError built from the data string as the
                // save methods, so callers cannot tell from the Failure type which call failed.
                Result.error(Failure.OtherError(result.get(Api.ResponseFields.DATA.value).asString, Throwable()))
            }
        }
    }
}
