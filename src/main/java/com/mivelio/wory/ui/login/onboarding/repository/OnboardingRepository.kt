/*
 * Turns a sign-in result into a navigation decision: either MAIN, after storing the session token
 * and gender in SharedPreferences, or REGISTRATION, which carries a Bundle of the profile fields
 * known so far. The three Google methods send a token and a signature to Api and read a JSON
 * envelope in which STATUS 1 means success. They parse DATA into a CodeResponse and then run the
 * same completeness test on birthday, name and gender. The phone method makes no network call and
 * runs that test on the values it is given. The preferences are shared state: the MAIN branch
 * writes "token", and the two three-argument Google calls read it back.
 */
package com.mivelio.wory.ui.login.onboarding.repository

import android.content.SharedPreferences
import android.os.Bundle
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.interactor.Result
import com.mivelio.wory.core.model.CodeResponse
import com.mivelio.wory.core.model.SocialSignInModel
import com.mivelio.wory.core.service.Api.ResponseFields.DATA
import com.mivelio.wory.core.service.Api.ResponseFields.STATUS
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.utils.HashUtils
import com.mivelio.wory.core.utils.LocaleUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Every method returns either a Failure or a LoginSelectorDirection, and the caller navigates by
 * that direction.
 */
interface OnboardingRepository {

    suspend fun loginUserViaGoogleAsync(token: String): Result<Failure, LoginSelectorDirection>
    suspend fun connectGoogleToPhoneAsync(token: String): Result<Failure, LoginSelectorDirection>
    suspend fun loginUserViaPhoneAsync(
        token: String?,
        name: String?,
        birth: String?,
        email: String?,
        gender: String?
    ): Result<Failure, LoginSelectorDirection>

    suspend fun registerWithGoogle(signInModel : SocialSignInModel) : Result<Failure, LoginSelectorDirection>

    /**
     * Holds no state of its own beyond the injected Api and SharedPreferences, and each call
     * builds a new Gson and a new date formatter.
     */
    class OnboardingRepositoryImpl constructor(
        private val api: Api,
        private val preferences: SharedPreferences
    ) : OnboardingRepository {

        override suspend fun loginUserViaGoogleAsync(token: String): Result<Failure, LoginSelectorDirection> {
            // The signature input is the token with "_1" appended: token "abc" gives "abc_1", and
            // its HashUtils.sha1 value is sent along with the token.
            val signInTmp = "${token}_1"
            val sign = HashUtils.sha1(signInTmp)
            return try {
                // await() suspends until the call finishes, and any exception it throws is handled
                // by the catch blocks below.
                val response = api.loginUserViaGoogleAsync(token, sign).await()
                // Only a STATUS of exactly 1 counts as success and any other number takes the
                // error branch; a missing STATUS makes asInt throw, which the generic catch
                // handles.
                if (response.get(STATUS.value).asInt == 1) {
                    // If profile is null, all three checks below are true, so a response without a
                    // profile always leads to registration.
                    val code = Gson().fromJson(response.get(DATA.value), CodeResponse::class.java)
                    // An incomplete profile goes to registration with the known fields prefilled
                    if (code.profile?.birthday.isNullOrBlank() || code.profile?.name.isNullOrBlank() || code.profile?.gender.isNullOrBlank()) {
                        val params = Bundle().apply {
                            putString("token", code.token)
                            putString("name", code.profile?.name)
                            // The empty check guards the toLong below, so an absent birthday
                            // becomes "" and not the epoch date.
                            putString("birth", if (code.profile?.birthday.isNullOrEmpty()) {
                                ""
                            } else {
                                // The birthday arrives as whole seconds: "86400" becomes
                                // 86,400,000 ms, which is 02-Jan-1970 in UTC. The month
                                // abbreviation follows the locale from LocaleUtils, and
                                // SimpleDateFormat uses the device's default time zone, so the day
                                // shown can differ by one.
                                SimpleDateFormat("dd-MMM-yyyy", LocaleUtils().getCurrentLocale()).format(
                                    Date(
                                        TimeUnit.SECONDS.toMillis(code.profile?.birthday?.toLong() ?: 0)
                                    )
                                )
                            })
                            putString("email", code.profile?.email)
                            putString("gender", code.profile?.gender)
                        }
                        return Result.success(
                            LoginSelectorDirection(
                                LoginSelectorDirections.REGISTRATION, params
                            )
                        )
                    } else {
                        // apply() writes to disk asynchronously, but the values are visible in
                        // memory at once, so a later getString("token") sees the new token.
                        preferences.edit().putString("token", code.token).putString("profile_gender", code.profile?.gender).apply()

                        return Result.success(
                            LoginSelectorDirection(
                                LoginSelectorDirections.MAIN, null
                            )
                        )

                    }
                } else return Result.error(
                    Failure.OtherError(
                        response.get(DATA.value).asString,
                        Throwable()
                    )
                )
            } catch (e: CancellationException) {
                // Coroutine cancellation uses this exception type, and rethrowing it keeps the
                // generic catch below from turning a cancelled call into an error result.
                throw e
            } catch (e: Exception) {
                // Every other exception ends here, including parse failures and a missing or
                // non-string DATA. The caller sees "Connection Error", with the real cause attached.
                Timber.e(e.toString())
                return Result.error(Failure.OtherError("Connection Error", e))
            }
        }


        // Sends the stored session token together with the Google token, then branches exactly as
        // loginUserViaGoogleAsync does.
        override suspend fun connectGoogleToPhoneAsync(token: String): Result<Failure, LoginSelectorDirection> {
            val signInTmp = "${token}_1"
            val sign = HashUtils.sha1(signInTmp)
            try {
                var response: JsonObject

                val sToken =
                    preferences.getString("token", "") ?: ""
                response = api.loginUserViaGoogleAsync(sToken, token, sign).await()

                if (response.get(STATUS.value).asInt == 1) {
                    val code = Gson().fromJson(response.get(DATA.value), CodeResponse::class.java)
                    if (code.profile?.birthday.isNullOrBlank() || code.profile?.name.isNullOrBlank() || code.profile?.gender.isNullOrBlank()) {
                        val params = Bundle().apply {
                            putString("token", code.token)
                            putString("name", code.profile?.name)
                            putString("birth", if (code.profile?.birthday.isNullOrEmpty()) {
                                ""
                            } else {
                                SimpleDateFormat("dd-MMM-yyyy", LocaleUtils().getCurrentLocale()).format(
                                    Date(
                                        TimeUnit.SECONDS.toMillis(code.profile?.birthday?.toLong() ?: 0)
                                    )
                                )
                            })
                            putString("email", code.profile?.email)
                            putString("gender", code.profile?.gender)
                        }
                        return Result.success(
                            LoginSelectorDirection(
                                LoginSelectorDirections.REGISTRATION, params
                            )
                        )
                    } else {
                        preferences.edit().putString("token", code.token).putString("profile_gender", code.profile?.gender).apply()

                        return Result.success(
                            LoginSelectorDirection(
                                LoginSelectorDirections.MAIN, null
                            )
                        )

                    }
                } else return Result.error(
                    Failure.OtherError(
                        response.get(DATA.value).asString,
                        Throwable()
                    )
                )
            } catch (e: CancellationException) {
                // Rethrown for the same reason as in loginUserViaGoogleAsync, so that cancellation
                // still reaches the coroutine.
                throw e
            } catch (e: Exception) {
                Timber.e(e.toString())
                // Parse failures, a missing STATUS and a non-string DATA all end here as
                // "Connection Error".
                return Result.error(Failure.OtherError("Connection Error", e))
            }
        }

        // The caller supplies the profile values directly, so no request is made and no exception
        // is caught here.
        override suspend fun loginUserViaPhoneAsync(
            token: String?,
            name: String?,
            birth: String?,
            email: String?,
            gender: String?
        ): Result<Failure, LoginSelectorDirection> {
            // This test uses isNullOrEmpty, so a name of " " counts as present here, while the
            // Google methods treat a blank value as missing.
            if (name.isNullOrEmpty() || birth.isNullOrEmpty() || gender.isNullOrEmpty()) {
                val params = Bundle().apply {
                    putString("token", token)
                    putString("name", name)
                    putString("birth", if (birth.isNullOrEmpty()) {
                        ""
                    } else {
                        SimpleDateFormat("dd-MMM-yyyy", LocaleUtils().getCurrentLocale()).format(
                            Date(
                                TimeUnit.SECONDS.toMillis(birth.toLong())
                            )
                        )
                    })
                    putString("email", email)
                    putString("gender", gender)
                }
                return Result.success(
                    LoginSelectorDirection(
                        LoginSelectorDirections.REGISTRATION, params
                    )
                )
            } else {
                // A null token passed to putString removes the "token" key, so later reads fall
                // back to their default.
                preferences.edit().putString("token", token).putString("profile_gender", gender).apply()

                return Result.success(
                    LoginSelectorDirection(
                        LoginSelectorDirections.MAIN, null
                    )
                )

            }
        }

        // Uses the same request and branching as connectGoogleToPhoneAsync, except that missing
        // profile fields are filled from signInModel.
        override suspend fun registerWithGoogle(signInModel : SocialSignInModel): Result<Failure, LoginSelectorDirection> {
            val signInTmp = "${signInModel.token}_1"
            val sign = HashUtils.sha1(signInTmp)
            try {
                val response: JsonObject
                val sToken =
                    preferences.getString("token", "") ?: ""
                // signInModel.token is both signed above and sent here, so the signature matches
                // the token that is sent.
                response = api.loginUserViaGoogleAsync(sToken, signInModel.token, sign).await()

                if (response.get(STATUS.value).asInt == 1) {
                    val code = Gson().fromJson(response.get(DATA.value), CodeResponse::class.java)
                    if (code.profile?.birthday.isNullOrBlank() || code.profile?.name.isNullOrBlank() || code.profile?.gender.isNullOrBlank()) {
                        // Fields missing from the profile fall back to the social sign-in data
                        val params = Bundle().apply {
                            putString("token", code.token)
                            // The Elvis operator replaces only null, so an empty or blank name
                            // from the server is kept and not taken from signInModel.
                            putString("name", (code.profile?.name ?: signInModel.name))
                            putString("birth", if (code.profile?.birthday.isNullOrEmpty()) {
                                // signInModel.birth is passed through unchanged, without the
                                // seconds-to-date conversion applied to the server value.
                                signInModel.birth
                            } else {
                                SimpleDateFormat("dd-MMM-yyyy", LocaleUtils().getCurrentLocale()).format(
                                    Date(
                                        TimeUnit.SECONDS.toMillis(code.profile?.birthday?.toLong() ?: 0)
                                    )
                                )
                            })
                            putString("email", (code.profile?.email ?: signInModel.email))
                            putString("gender", (code.profile?.gender ?: signInModel.gender))
                        }
                        return Result.success(
                            LoginSelectorDirection(
                                LoginSelectorDirections.REGISTRATION, params
                            )
                        )
                    } else {
                        preferences.edit().putString("token", code.token).putString("profile_gender", code.profile?.gender).apply()

                        return Result.success(
                            LoginSelectorDirection(
                                LoginSelectorDirections.MAIN, null
                            )
                        )

                    }
                } else return Result.error(
                    Failure.OtherError(
                        response.get(DATA.value).asString,
                        Throwable()
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e.toString())
                // The message is the same as in the other two Google methods, so callers can only
                // tell causes apart through the attached exception.
                return Result.error(Failure.OtherError("Connection Error", e))
            }
        }
    }

    /**
     * params is non-null only for REGISTRATION, with the keys token, name, birth, email and
     * gender. For MAIN it is null.
     */
    class LoginSelectorDirection constructor(val direction: LoginSelectorDirections, val params: Bundle?)
    /**
     * There are exactly two outcomes: MAIN when birthday, name and gender are all present, and
     * REGISTRATION when any of them is missing.
     */
    enum class LoginSelectorDirections {
        MAIN,
        REGISTRATION
    }
}
