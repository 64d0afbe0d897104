/*
 * Rejects an empty name with an error string resource and serves as a feature flag that is always
 * enabled.
 */
package app.friends3

import com.mivelio.wory.R
import feature.FeatureFlag

class Intrinsics : FeatureFlag {

    /**
     * Only emptiness counts: a name of a single space passes and gives null.
     */
    fun validateName(name: String): Int? =
        if (name.isEmpty()) R.string.validator_name_error else null

    override fun isEnabled(): Boolean = true

    override fun onReset() {}

    companion object {
        @JvmField
        var strings: Array<String>? = null

        @JvmField
        var thread: Thread? = null

        @JvmField
        val HEX_DIGITS = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )
    }
}
