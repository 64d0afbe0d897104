/*
 * Checks under Robolectric that createDefaultChannel registers the channel with id "wory_app" at
 * high importance, with the vibration pattern that NotificationChannelSetup exposes.
 */
package app.notifications2

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationChannelSetupTest {

    @Test
    fun createsTheDefaultHighImportanceChannel() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        NotificationChannelSetup.createDefaultChannel(context)

        val manager = context.getSystemService(NotificationManager::class.java)
        // getNotificationChannel gives null when no channel has this id, so a missing channel
        // fails at the next line with a NullPointerException rather than an assertion message.
        val channel = manager.getNotificationChannel("wory_app")
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
        assertArrayEquals(NotificationChannelSetup.VIBRATION_PATTERN, channel.vibrationPattern)
    }
}
