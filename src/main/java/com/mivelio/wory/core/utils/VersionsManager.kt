/*
 * Asks the server whether this app version is still supported. The request is signed with a SHA-1
 * hash of the version, the OS and a constant.
 */
package com.mivelio.wory.core.utils

import com.mivelio.wory.core.interactor.retryIO
import com.mivelio.wory.core.service.Api
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException

class VersionsManager : KoinComponent {
    private val api by inject<Api>()

    private companion object {
        private const val OS = "android"
    }

    suspend fun isVersionAvailable(): Boolean? {
        return checkIsCurrentVersionAvailable()
    }

    private suspend fun checkIsCurrentVersionAvailable(): Boolean? {
        return try {
            // For the version here, the signed string is "2.4.1_android_1".
            val sign = HashUtils.sha1("${getAppVersion()}_${OS}_1")
            val result = retryIO(3) {
                api.checkAppVersionAsync(getAppVersion(), OS, sign).await()
            }
            result.run {
                // True only when the status field is present and equals 1; a missing field or any
                // other number gives false.
                has(Api.ResponseFields.STATUS.value) && get(Api.ResponseFields.STATUS.value).asInt == 1
            }
        } catch (e: IOException) {
            Timber.e(e.toString())
            null
        } catch (e: HttpException) {
            Timber.e(e.toString())
            null
        }
    }

    /**
     * Used both in the signed string and as the request parameter, so the two always agree.
     */
    private fun getAppVersion(): String = "2.4.1"
}
