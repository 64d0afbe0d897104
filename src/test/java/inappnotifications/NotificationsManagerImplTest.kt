/*
 * Tests how NotificationsManagerImpl handles API errors and the loading flag. An ApiException with
 * "error_device" must emit RefreshAction on the shared PageStore. One with "error_code" must emit
 * an error message carrying its text. A second test runs the manager's work on a hand-drained
 * queue to check the outcome of two quick loading changes.
 */
package inappnotifications

import androidx.test.core.app.ApplicationProvider
import app.data.paging.PageStore
import app.data.paging.RefreshAction
import app.strings.StringProvider
import com.mivelio.data.api.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class NotificationsManagerImplTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val strings = object : StringProvider {
        override fun getString(resId: Int) = context.getString(resId)
        // joinToString joins the arguments with commas.
        override fun format(vararg args: Any) = args.joinToString()
    }
    private val pages = PageStore()
    private val manager = NotificationsManagerImpl(strings, pages, Dispatchers.Unconfined)

    @Test
    fun aDeviceErrorAsksForARefreshAndOtherCodesShowTheirText() = runBlocking {
        val refresh = async(Dispatchers.Unconfined) { pages.pages.first() }
        // The unconfined async starts collecting at once. yield lets it reach first() and suspend
        // before the error is sent, so the emission is not missed.
        yield()
        manager.showError(ApiException("url", "error_device"))
        assertEquals(RefreshAction, refresh.await())

        val message = async(Dispatchers.Unconfined) { manager.messages.first() }
        manager.showError(ApiException("url", "error_code"))
        val shown = message.await()
        assertTrue(shown is InappMessage.ErrorMessage)
        assertEquals("Wrong code", shown.text)
    }

    @Test
    fun loadingTurnedOffRightAfterItWasTurnedOnStaysOff() {
        // Work waits, as on the app's IO threads, until the two calls have returned.
        val queued = ArrayDeque<Runnable>()
        // This dispatcher only queues tasks, so both setLoading calls return before any of their
        // work runs. The loop then runs the tasks in submission order, including any queued while
        // draining.
        val manager = NotificationsManagerImpl(strings, pages, Executor { queued += it }.asCoroutineDispatcher())
        manager.setLoading(true)
        manager.setLoading(false)
        while (queued.isNotEmpty()) queued.removeFirst().run()
        assertFalse(manager.loading.value)
    }
}
