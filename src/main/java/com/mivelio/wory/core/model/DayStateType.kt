/*
 * Kinds of day state, each holding the lowercase string in its value.
 */
package com.mivelio.wory.core.model

enum class DayStateType(val value: String) {
    NONE("none"),
    CURRENT_PERIOD("current_period"),
    MARKER("marker")
}
