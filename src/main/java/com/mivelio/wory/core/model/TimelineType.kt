/*
 * Timeline entry kinds, each paired with its lowercase string value.
 */
package com.mivelio.wory.core.model

enum class TimelineType(val value: String) {
    MOOD("mood"),
    SENSE("sense")
}
