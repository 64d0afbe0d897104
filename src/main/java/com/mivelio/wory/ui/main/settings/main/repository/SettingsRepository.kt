/*
 * Handles the settings screen's data work. Profile edits, account deletion and relation deletion
 * go to the remote Api, each signed with a SHA-1 hash built from the stored "token" preference.
 * Vibration and the Eurovision feature flag live only in SharedPreferences. A successful profile
 * edit, or a relation deletion followed by a successful profile reload, writes the new UserModel
 * into UserStore. For every remote call, a status other than 1 turns the response's data string
 * into Failure.OtherError.
 */
package com.mivelio.wory.ui.main.settings.main.repository

import android.content.SharedPreferences
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.interactor.retryIO
import com.mivelio.wory.core.model.EurovisionFeatureEventStatus
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.store.UserStore
import com.mivelio.wory.core.utils.HashUtils
import com.google.gson.Gson

/**
 * Each operation returns a Result, with Failure on the error side, instead of a plain value.
 */
interface SettingsRepository {
    suspend fun changeProfileData(
        name: String,
        birth: String,
        email: String
    ): Result<Failure, UserModel>

    suspend fun deleteAccount(): Result<Failure, Any>
    suspend fun deleteSync(profileID: String): Result<Failure, String>

    suspend fun getVibrationStatus(): Result<Failure, Boolean>
    suspend fun changeVibrationStatus(isEnabled: Boolean): Result<Failure, Boolean>

    suspend fun changeEurovisionFeatureStatus(): Result<Failure, EurovisionFeatureEventStatus>

    class SettingsRepositoryImpl(
        private val api: Api,
        private val preferences: SharedPreferences,
        private val userStore: UserStore
    ) : SettingsRepository {

        override suspend fun changeProfileData(
            name: String,
            birth: String,
            email: String
        ): Result<Failure, UserModel> {
            // A missing token is read as an empty string, so the request is still sent and signed.
            val token = preferences.getString("token", "") ?: ""
            // Request signature expected by the API: sha1 of "<token>_1"
            val hash = HashUtils.sha1("${token}_1")

            // Field names come from Api.SetProfileParams values; the map is the body passed to
            // sendInfoAsync.
            val values = HashMap<String, Any>()
            values.put(Api.SetProfileParams.FIRST_NAME.value, name)
            values.put(Api.SetProfileParams.TOKEN.value, token)
            values.put(Api.SetProfileParams.BIRTHDAY.value, birth)
            values.put(Api.SetProfileParams.EMAIL.value, email)
            values.put(Api.SetProfileParams.HASH.value, hash)

            return retryIO(2) {
                api.sendInfoAsync(values).await()
            }.let {
                // A status of 1 means DATA holds the user JSON. It is parsed into UserModel and
                // stored in UserStore before success is returned. Any other status reads DATA as a
                // message string.
                if (it[Api.ResponseFields.STATUS.value].asInt == 1) {
                    val data = it[Api.ResponseFields.DATA.value]
                    val userModel = Gson().fromJson(data, UserModel::class.java)
                    userStore.setUser(userModel)
                    Result.success(userModel)
                } else {
                    Result.error(
                        Failure.OtherError(
                            it[Api.ResponseFields.DATA.value].asString,
                            Throwable()
                        )
                    )
                }
            }
        }

        override suspend fun deleteAccount(): Result<Failure, Any> {
            val token = preferences.getString("token", "") ?: ""
            val hash = HashUtils.sha1("${token}_1")
            // Unlike the other remote calls, this one has no retryIO wrapper. It also checks that
            // a status field exists, so a response without one becomes an error instead of a read
            // of a missing field.
            return api.deleteAccountAsync(token, hash).await().let {
                if (it.has(Api.ResponseFields.STATUS.value) &&
                    it[Api.ResponseFields.STATUS.value].asInt == 1
                )
                    // The success value is an empty string typed as Any, so callers only learn
                    // that the deletion succeeded.
                    Result.success("")
                else
                    Result.error(
                        Failure.OtherError(
                            it[Api.ResponseFields.DATA.value].asString,
                            Throwable()
                        )
                    )
            }
        }

        override suspend fun deleteSync(profileID: String): Result<Failure, String> {
            val token = preferences.getString("token", "") ?: ""
            // The signature includes the profile ID. For example, token "abc" and profile "7" give
            // sha1("abc_7_1").
            val hash = HashUtils.sha1("${token}_${profileID}_1")
            return retryIO(2) {
                api.deleteRelationAsync(token, profileID, hash).await()
            }.let {
                if (it[Api.ResponseFields.STATUS.value].asInt == 1) {
                    // Refresh the stored user after the relation was removed
                    val relationshipData = retryIO(1) {
                        api.getProfileAsync(
                            token,
                            HashUtils.sha1("${token}_1")
                        ).await()
                    }
                    // If the profile reload returns a status other than 1, it is ignored.
                    // UserStore keeps the old user, and the method still reports success with the
                    // delete response's DATA string.
                    if (relationshipData[Api.ResponseFields.STATUS.value].asInt == 1) {
                        val data = relationshipData[Api.ResponseFields.DATA.value]
                        val user = Gson().fromJson(data, UserModel::class.java)
                        userStore.setUser(user)
                    }
                    Result.success(it[Api.ResponseFields.DATA.value].asString)
                } else {
                    Result.error(
                        Failure.OtherError(
                            it[Api.ResponseFields.DATA.value].asString,
                            Throwable()
                        )
                    )
                }
            }
        }

        override suspend fun getVibrationStatus(): Result<Failure, Boolean> {
            // Returns true when the preference has never been written.
            return Result.success(preferences.getBoolean("vibration_status", true))
        }


        override suspend fun changeVibrationStatus(isEnabled: Boolean): Result<Failure, Boolean> {
            // The setting is saved with apply and also pushed to UserStore, so both hold the same
            // state.
            preferences.edit().putBoolean("vibration_status", isEnabled).apply()
            userStore.setSenseVibrationState(isEnabled)
            return Result.success(isEnabled)
        }

        override suspend fun changeEurovisionFeatureStatus(): Result<Failure, EurovisionFeatureEventStatus> {
            // Toggles the flag: it reads the current value (false when unset), writes the opposite
            // and returns the new state. The first call on a fresh install therefore enables the
            // feature.
            return if (preferences.getBoolean("eurovision_event_enabled", false)) {
                preferences.edit().putBoolean("eurovision_event_enabled", false).apply()
                Result.success(EurovisionFeatureEventStatus.DISABLED)
            } else {
                preferences.edit().putBoolean("eurovision_event_enabled", true).apply()
                Result.success(EurovisionFeatureEventStatus.ENABLED)
            }
        }
    }
}
