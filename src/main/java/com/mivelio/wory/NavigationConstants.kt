/*
 * Lists string keys for JSON fields and navigation arguments, such as user, phone, gender and
 * vibration length, plus a few keys for values carried in a Bundle. The code that writes an
 * argument and the code that reads it must use the same constant, or the lookup finds nothing.
 */
package com.mivelio.wory

object NavigationConstants {
    // Json value, args
    const val DATA = "data"
    const val VALUE = "value"
    const val SENSES = "senses"
    const val POSITION = "position"
    const val LINK = "link"
    const val TOKEN = "token"
    const val USER = "user"
    const val ID = "id"
    const val PHONE = "phone"
    const val FORMATTED_PHONE = "formatted_phone"
    const val RELATION = "relation"
    const val BIRTH = "birth"
    const val GENDER = "gender"
    const val NAME = "name"
    const val EMAIL = "email"
    const val VIBRATION_LENGTH = "vibration_length"

    // Args in Bundle
    const val IS_GOOGLE_ACCOUNT_ADDED = "is_google_account_added"
    const val PACK_ID = "pack_id"
    const val SEND_SENSES = "send_senses"
}
