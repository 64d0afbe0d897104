package auth

import com.mivelio.wory.core.utils.HashUtils

/**
 * Data class, so two tokens with the same value are equal and share a hash code.
 */
data class AuthToken(val value: String) {
    companion object {
        // Builds the key under which a token value is stored.
        @JvmStatic
        fun toStorageKey(value: String) = HashUtils.sha1("${value}_1")
    }
}
