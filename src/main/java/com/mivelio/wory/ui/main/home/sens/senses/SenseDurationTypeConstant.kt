/*
 * Turns integers into sense duration categories, either by an exact stored code or by bucketing a
 * raw count into ranges.
 */
package com.mivelio.wory.ui.main.home.sens.senses

enum class SenseDurationTypeConstant(val value: Int) {

    NONE(-1),
    SHORT(0),
    MEDIUM(1),
    LONG(2);

    companion object {
        /**
         * Any unknown code falls back to NONE instead of throwing.
         */
        fun from(value: Int): SenseDurationTypeConstant = SenseDurationTypeConstant.values().find { it.value == value } ?: NONE

        /**
         * The buckets are 0–2 SHORT, 3–4 MEDIUM and 5–7 LONG, so 4 gives MEDIUM, while negatives
         * and 8 or more give NONE.
         */
        fun getTypeOf(value: Int): SenseDurationTypeConstant {
            return when (value) {
                in 0 until 3 -> SHORT
                in 3 until 5 -> MEDIUM
                in 5 until 8 -> LONG
                else -> NONE
            }
        }
    }

}
