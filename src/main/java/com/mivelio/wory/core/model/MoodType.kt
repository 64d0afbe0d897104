package com.mivelio.wory.core.model

/**
 * Declared in the order of the mood dialog's seek bar (0 sad, 1 ok, 2 pretty good); value is the
 * string the server and the dialog use.
 */
enum class MoodType(val value: String) {
    SAD("sad"),
    OK("ok"),
    PRETTY_GOOD("prettyGood"),
    NONE("none");

    companion object {
        fun from(value: String?): MoodType = values().firstOrNull { it.value == value } ?: NONE

        fun byOrderNumber(number: Int): MoodType = values().getOrElse(number) { NONE }
    }
}
