/*
 * Sends a new user's profile to the API and turns the JSON reply into a Result. The interface
 * declares one suspend call, and the nested implementation holds the Api and SharedPreferences it
 * needs. The implementation builds a parameter map from the token, a derived hash, the name, the
 * gender and the optional email and birthday, then awaits the response. On status 1 it parses the
 * data into a UserModel and stores the token, the gender and a set of onboarding flags. On any
 * other status it returns an error that carries the data field as its message.
 */
package com.mivelio.wory.ui.login.registration.repository

import android.content.SharedPreferences

import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.utils.HashUtils
import com.google.gson.Gson

interface RegistrationRepository {
    suspend fun saveInfoAsync(
        token: String,
        name: String,
        birth: String?,
        email: String?,
        gender: String
    ): Result<out Failure, UserModel>

    class RegistrationRepositoryImpl(
        private val api: Api,
        private val preferences: SharedPreferences
    ) : RegistrationRepository {
        override suspend fun saveInfoAsync(
            token: String,
            name: String,
            birth: String?,
            email: String?,
            gender: String
        ): Result<out Failure, UserModel> {
            val regConst = 1
            // The hash input is the token, an underscore and regConst, so the token "abc" is
            // hashed as "abc_1".
            val hash = HashUtils.sha1(token + "_" + regConst)
            val map = HashMap<String, Any>()
            // Email and birthday are put in the map only when they are non-null, so the request
            // leaves those keys out instead of sending null values.
            email?.let { map[Api.SetProfileParams.EMAIL.value] = it }
            birth?.let { map[Api.SetProfileParams.BIRTHDAY.value] = it }
            map[Api.SetProfileParams.GENDER.value] = gender
            map[Api.SetProfileParams.TOKEN.value] = token
            map[Api.SetProfileParams.HASH.value] = hash
            map[Api.SetProfileParams.FIRST_NAME.value] = name

            val saveInfoAsync = api.sendInfoAsync(map)

            // Nothing here catches an exception from the call or from await, so such an exception
            // reaches the caller instead of becoming Result.error.
            val res = saveInfoAsync.await()

            // Only status 1 counts as success, and every other value takes the error branch.
            if (res.get(Api.ResponseFields.STATUS.value).asInt == 1) {
                val userModel = Gson().fromJson(
                    res.get(Api.ResponseFields.DATA.value),
                    UserModel::class.java
                )
                // The stored gender comes from the server's UserModel, not from the argument. The
                // flags mark the user as new, switch on the intro and tutorial prompts, and switch
                // off the what-is-new popup. apply updates memory at once and writes to disk in
                // the background.
                preferences.edit().putString("token", token)
                    .putString("profile_gender", userModel.gender)
                    .putBoolean("is_user_a_new_user", true)
                    .putBoolean("should_show_intro_sens", true)
                    .putBoolean("should_show_mood_tutorial", true)
                    .putBoolean("should_show_senses_tutorial", true)
                    .putBoolean("should_show_add_partner_tutorial", true)
                    .putBoolean(
                        "should_show_partners_senses_tutorial",
                        true
                    )
                    .putBoolean(
                        "should_show_partners_pulses_tutorial",
                        true
                    )
                    .putBoolean("is_what_is_new_popup_should_be_shown", false).apply()
                return Result.success(userModel)
            } else {
                // The message is DATA read as a string, and the Throwable has no cause or stack
                // context of its own.
                return Result.error(
                    Failure.OtherError(
                        res.get(Api.ResponseFields.DATA.value).asString,
                        Throwable()
                    )
                )
            }
        }
    }
}
