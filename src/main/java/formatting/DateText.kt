package formatting

import android.content.Context
import android.text.format.DateUtils
import java.time.LocalDateTime
import java.time.ZoneId

/** The date as the device's locale writes it, for the chat's day dividers. */
fun LocalDateTime.toDisplayText(context: Context): String = DateUtils.formatDateTime(
    context, atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), DateUtils.FORMAT_SHOW_DATE
)
