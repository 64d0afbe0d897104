/*
 * Carries an email address, a code, and whether the address is new.
 */
package com.mivelio.wory.core.model

data class SendEmailModel(
    val email: String,
    val code: String,
    val isNewEmail: Boolean
)
