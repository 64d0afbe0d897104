/*
 * Three error-code strings naming duplicate, profile and social errors.
 */
package com.mivelio.wory

object ErrorCodesConstants {
    // Errors
    const val ERROR_DUPLICATE = "error_duplicate"
    const val ERROR_PROFILE = "error_profile"
    const val ERROR_SOCIAL = "error_social"
}
