/*
 * Maps a caught Throwable onto a closed set of failure cases. A Retrofit HttpException becomes
 * HttpError with its status code, UnknownHostException becomes NetworkConnectionError, and
 * anything else, including null, becomes OtherError. By default toString gives the case's simple
 * class name.
 */
package com.mivelio.wory.core.error

import java.net.UnknownHostException
import retrofit2.HttpException

sealed class Failure {

    class LoginError(val msg: String, val throwable: Throwable?) : Failure() {
        override fun toString(): String {
            // Each call prints the throwable's stack trace as a side effect before returning the
            // message.
            throwable?.printStackTrace()
            return msg
        }
    }

    class HttpError(val code: Int) : Failure() {
        override fun toString(): String {
            // The base toString yields the simple class name, so code 404 gives "HttpError: 404".
            return super.toString() + ": ${code}"
        }
    }

    object NetworkConnectionError : Failure()

    class OtherError(private val errorMessage: String?, val throwable: Throwable?) : Failure() {
        override fun toString(): String {
            throwable?.printStackTrace()
            // A null message yields the text "null" rather than throwing.
            return errorMessage.toString()
        }
    }


    override fun toString(): String {
        return javaClass.simpleName
    }

    companion object {
        fun parseError(throwable: Throwable?): Failure {
            return when (throwable) {
                is HttpException -> HttpError(throwable.code())
                is UnknownHostException -> NetworkConnectionError
                else -> {
                    // A null throwable also lands here, giving OtherError with both fields null.
                    OtherError(throwable?.message,throwable)
                }
            }
        }
    }
}
