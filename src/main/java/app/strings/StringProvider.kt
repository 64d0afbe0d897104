/*
 * Resolves string resource ids and formats arguments into one message.
 */
package app.strings

import androidx.annotation.StringRes

interface StringProvider {
    fun getString(@StringRes resId: Int): String
    fun format(vararg args: Any): String
}
