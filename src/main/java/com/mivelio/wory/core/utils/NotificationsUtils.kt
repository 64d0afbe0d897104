/*
 * Treats notifications as enabled only when the app-level switch is on and, on Android 8.0 and
 * later, no channel has importance NONE. A single blocked channel makes the result false, and an
 * empty channel list leaves it true.
 */
package com.mivelio.wory.core.utils

import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat

fun areNotificationsEnabled(notificationManager: NotificationManagerCompat): Boolean {
    if (!notificationManager.areNotificationsEnabled()) {
        return false
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channels = notificationManager.notificationChannels
        for (channel in channels) {
            if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
                return false
            }
        }
    }
    return true
}
