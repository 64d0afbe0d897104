/*
 * Turns an error string from the server into a message for display. A null error gives a generic
 * localized message. Otherwise the text is searched, ignoring case, for known marker substrings,
 * and the first marker found picks a localized string. Any other error text is returned unchanged.
 */
package com.mivelio.wory.core.utils

import android.content.res.Resources
import com.mivelio.wory.R

class ErrorUtils {

    private companion object {
        @Deprecated("Do notify about error from the back")
        const val ERROR_ALREADY_CREATED = "error_already_created"
        @Deprecated("Do notify about error from the back")
        const val ERROR_ALREADY_IN_RELATION = "error_already_in_relation"
        @Deprecated("Do notify about error from the back")
        const val ERROR_LINK = "error_link"
    }

    fun getLocalizedErrorMessage(error: String?, resources: Resources): String {
        // Branches are checked in order, so if the text contains several markers, the earliest
        // branch's message wins.
        return when {
            error == null -> resources.getString(R.string.error_occured)
            error.contains(ERROR_ALREADY_CREATED, true) ->
                resources.getString(R.string.error_already_created)
            error.contains(ERROR_ALREADY_IN_RELATION, true) ->
                resources.getString(R.string.error_already_in_relation)
            error.contains(ERROR_LINK, true) -> resources.getString(R.string.error_link)
            else -> error
        }
    }

}
