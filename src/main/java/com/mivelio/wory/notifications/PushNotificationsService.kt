/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification and passes its
 * data on to PushNotificationsViewModel. onMessageReceived picks a tap target from the data "type"
 * key and builds the notification from the notification payload, falling back to data keys. It
 * posts the notification, then launches refreshData on the view model's scope. onNewToken launches
 * refreshToken on that same scope. Both callbacks share that scope, and onDestroy cancels it, so
 * work launched there ends with the service.
 */
package com.mivelio.wory.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.os.bundleOf
import com.mivelio.wory.MainActivity
import com.mivelio.wory.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.notifications2.NotificationChannelSetup
import app.notifications2.PushNotificationsViewModel
import app.notifications2.refreshData
import app.notifications2.refreshToken

@AndroidEntryPoint
class PushNotificationsService : Hilt_PushNotificationsService() {

    @Inject lateinit var viewModel: PushNotificationsViewModel

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops any refreshData or refreshToken still running, and a cancelled
        // scope starts no new coroutines.
        viewModel.scope.cancel()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Each branch uses the clock, truncated to Int, as the request code. In practice this
        // gives every message its own PendingIntent, so FLAG_UPDATE_CURRENT does not rewrite an
        // earlier one's intent.
        val pendingIntent = when (val type = message.data["type"]) {
            "link" -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(message.data["link"]))
                PendingIntent.getActivity(
                    applicationContext,
                    System.currentTimeMillis().toInt(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
            "partner_connected" -> {
                viewModel.inviteObimatesAnalyticsEvents.trackPartnerConnected()
                val intent = Intent(this, MainActivity::class.java)
                PendingIntent.getActivity(
                    applicationContext,
                    System.currentTimeMillis().toInt(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
            else -> {
                // Copies every data entry into the extras and appends "type" last. For example,
                // {"type":"chat","id":"7"} becomes extras type=chat, id=7, and a message without
                // "type" gets type=null.
                val extras = (message.data.entries.map { it.key to it.value } + ("type" to type))
                    .let { bundleOf(*it.toTypedArray() as Array<out Pair<String, Any?>>) }
                val intent = Intent(this, MainActivity::class.java).putExtras(extras)
                PendingIntent.getActivity(
                    applicationContext,
                    System.currentTimeMillis().toInt(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
        }
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Values from the notification payload win, and the data map and constants are only
        // fallbacks. Title and body stay null when neither source has them.
        val channelId = message.notification?.channelId ?: "wory_app"
        val priority = message.notification?.notificationPriority ?: NotificationCompat.PRIORITY_MAX
        val title = message.notification?.title ?: message.data["title"]
        val body = message.notification?.body ?: message.data["body"]
        val vibrationPattern = message.notification?.vibrateTimings
            ?: NotificationChannelSetup.VIBRATION_PATTERN

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setPriority(priority)
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setSound(soundUri)
            .setContentIntent(pendingIntent)
            .setVibrate(vibrationPattern)

        // Auto-cancel dismisses the notification on tap. The fixed id 0 means each new message
        // replaces the one shown before.
        notificationBuilder.build().apply {
            flags = Notification.FLAG_AUTO_CANCEL
            notificationManager.notify(0, this)
        }

        val data = message.data
        viewModel.scope.launch {
            viewModel.refreshData(data)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        viewModel.scope.launch {
            viewModel.refreshToken()
        }
    }
}
