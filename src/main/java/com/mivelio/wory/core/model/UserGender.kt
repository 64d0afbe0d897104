/*
 * Two genders, each with its lowercase string in value.
 */
package com.mivelio.wory.core.model

enum class UserGender(val value: String) {
    MALE("male"),
    FEMALE("female")
}
