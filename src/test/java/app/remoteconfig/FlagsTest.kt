package app.remoteconfig

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.until
import app.main.AppComponent
import backend.BackendServer
import com.mivelio.wory.App
import com.mivelio.wory.stopApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's Remote Config flags (FirebaseConfigDataSource), over the stand-in's template. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FlagsTest {
    private val server = BackendServer.start()

    @After
    fun stop() {
        server.stop()
        stopApp()
    }

    /** A screen that leaves while the flags load (its collector cancelled) leaves no other screen waiting for ever. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun aFlagAskedDuringALoadComesWhenTheCollectorThatStartedTheLoadLeaves() {
        server.state.remoteConfig["android_chat_hints"] = "[]"
        val flags = (ApplicationProvider.getApplicationContext<App>().generatedComponent() as AppComponent).bannerProvider.get()
        // two screens' collectors on the main thread, as the app's are
        val screens = CoroutineScope(Dispatchers.Main)
        val leaving = screens.launch { flags.observeString("android_chat_hints").first() }
        shadowOf(Looper.getMainLooper()).idle()
        val waiting = screens.async { flags.observeString("android_chat_hints").first() }
        shadowOf(Looper.getMainLooper()).idle()
        leaving.cancel()
        until { waiting.isCompleted }
        assertEquals("[]", waiting.getCompleted())
    }
}
