/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the digest as lowercase hex.
 */
package com.mivelio.wory.core.utils

import java.security.MessageDigest

object HashUtils {

    fun sha1(
        input: String
    ): String = hashString("SHA-1", input)

    private fun hashString(
        type: String,
        input: String
    ): String {
        val bytes = input.toByteArray()
        val digest = MessageDigest
            .getInstance(type)
            .digest(bytes)
        val result = StringBuilder(bytes.size * 2)
        for (i in digest.indices) {
            // %02x gives each byte two digits, including negative bytes (-1 becomes "ff").
            result.append("%02x".format(digest[i]))
        }

        return result.toString()
    }
}
