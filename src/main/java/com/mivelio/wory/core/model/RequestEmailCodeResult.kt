/*
 * Holds the email, code and error fields that Gson parses from an email code request response.
 */
package com.mivelio.wory.core.model

import com.google.gson.annotations.SerializedName

data class RequestEmailCodeResult(
        @SerializedName("email")
        val email: String,
        @SerializedName("code")
        val code: String,
        @SerializedName("error")
        val error: String
)
{
        /**
         * Prints all three fields, including the code.
         */
        override fun toString(): String {
                return "RequestEmailCodeResult(email=$email, code=$code, error=$error)"
        }
}
