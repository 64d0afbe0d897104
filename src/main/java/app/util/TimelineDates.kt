/*
 * Formats timeline times in the device's zone and locale: weekday and date for headers, time of
 * day for items.
 */
package app.util

import android.content.Context
import android.text.format.DateUtils
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Places the date-time in the system zone to get epoch millis.
 */
private fun LocalDateTime.millis() = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

fun formatHeaderDate(dateTime: LocalDateTime, context: Context): String =
    DateUtils.formatDateTime(context, dateTime.millis(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY)

fun formatItemDate(dateTime: LocalDateTime, context: Context): String =
    DateUtils.formatDateTime(context, dateTime.millis(), DateUtils.FORMAT_SHOW_TIME)
