/*
 * Checks that PushNotificationsService, created by Robolectric under App, receives a view model
 * whose notificationsManager is the very object that AppComponent's eventsRepositoryProvider
 * returns. assertSame compares identity, so the test holds only if two separate requests yield one
 * instance.
 */
package app.main

import androidx.test.core.app.ApplicationProvider
import com.mivelio.wory.App
import com.mivelio.wory.notifications.PushNotificationsService
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.mivelio.wory.stopApp

/** The push service, injected from the app's service component as Hilt's generated base asks it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ServiceComponentTest {
    @After
    fun stop() = stopApp()

    @Test
    fun thePushServiceGetsItsViewModelOverTheAppsMessages() {
        val component = ApplicationProvider.getApplicationContext<App>().generatedComponent() as AppComponent
        val service = Robolectric.buildService(PushNotificationsService::class.java).create().get()
        assertSame(component.eventsRepositoryProvider.get(), service.viewModel.notificationsManager)
    }
}
