/*
 * Pairs a contact's number string with its name.
 */
package com.mivelio.wory.core.model

data class SendingContactModel(
    val number: String,
    val name: String
)
