/*
 * Registers a single high-importance channel with sound, green light, vibration, badge and public
 * lock-screen visibility. createDefaultChannel builds the default notification sound and audio
 * attributes. It stops on systems older than Android O, which have no channels, and otherwise
 * hands the configured channel to NotificationManager.
 */
package app.notifications2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build

/**
 * Responsible for preparing Android notification channels.
 */
object NotificationChannelSetup {

    /**
     * Read as alternating off and on durations in milliseconds: wait 100, vibrate 200, pause 300,
     * vibrate 400, pause 500.
     */
    val VIBRATION_PATTERN = longArrayOf(
        100L, 200L, 300L, 400L, 500L
    )

    fun createDefaultChannel(context: Context) {
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val audio = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        val channelHigh = NotificationChannel(
            "wory_app",
            "Default",
            NotificationManager.IMPORTANCE_HIGH
        ).also {
            it.importance = NotificationManager.IMPORTANCE_HIGH
            it.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            it.setSound(soundUri, audio)
            it.enableLights(true)
            it.lightColor = Color.GREEN
            it.enableVibration(true)
            it.setShowBadge(true)
            it.vibrationPattern = VIBRATION_PATTERN
        }

        // If a channel with this id already exists, the system keeps its user-adjusted settings
        // and does not overwrite them with these.
        manager.createNotificationChannel(channelHigh)
    }
}
