/*
 * Checks HashUtils.sha1 against known digests: lowercase hex, two digits per byte, over the
 * input's UTF-8 bytes.
 */
package com.mivelio.wory.core.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class HashUtilsTest {

    @Test
    fun requestHashIsLowercaseHexSha1OfUtf8() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HashUtils.sha1("abc"))
        // A digest byte below 0x10 keeps its leading zero.
        assertEquals("da39a3ee5e6b4b0d3255bfef95601890afd80709", HashUtils.sha1(""))
        // Non-ASCII input, so the UTF-8 encoding is what gets hashed.
        assertEquals("1cf9056c42b187104b3c7c2e83d10573c15565a2", HashUtils.sha1("ключ_1"))
    }
}
