package com.mivelio.wory.ui.login

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import backend.oldGenerationKoin
import com.mivelio.wory.core.ui.dialog.InvalidVersionPopup
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The old generation's sign-in: LoginActivity and its nav graph against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = BackendServer.start()
    private val preferences = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("login", Context.MODE_PRIVATE)

    init {
        startKoin(koinApplication = oldGenerationKoin(preferences))
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /** Runs the main looper until the condition holds (the server answers on its own threads). */
    private fun runUntil(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun anAppOlderThanTheServerServesIsAskedToUpdate() {
        server.state.minimumAppVersion = "2.5"
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        runUntil { activity.supportFragmentManager.findFragmentByTag(activity.packageName) is InvalidVersionPopup }
    }
}
