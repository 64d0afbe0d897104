/*
 * Message text with its text color and an Int cloud resource.
 */
package com.mivelio.domain.models

data class CloudMessage(
    val message: String,
    val messageTextColor: Int,
    val cloudRes: Int
)
