package app.premium

import androidx.test.core.app.ApplicationProvider
import billing.ProductSource
import com.google.gson.Gson
import com.mivelio.billing.BillingManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import profile3.UserProfile
import java.util.concurrent.Executors

/** Runs [block] off the main thread while the main looper turns, as the billing client needs. */
fun <T> awaitOnMain(block: suspend () -> T): T = runBlocking {
    val result = async(Dispatchers.IO) { withTimeout(20_000) { block() } }
    while (!result.isCompleted) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
    result.await()
}

@RunWith(RobolectricTestRunner::class)
class PremiumStatusTest {

    @Test
    fun withPlayUnavailableTheServerWindowDecidesFromItsStartUpToButNotIncludingItsEnd() {
        // As AppComponent joins it: the real Play client, which answers "unavailable" here, or the server's buyings.
        val billing = BillingManagerImpl(ApplicationProvider.getApplicationContext(), Executors.newSingleThreadExecutor().asCoroutineDispatcher())
        val now = System.currentTimeMillis() / 1000
        fun premium(start: Long, end: Long): Boolean {
            val buyings = object : ProductSource {
                override fun fetchProducts() = flowOf(Gson().fromJson("""{"subscription":{"start":$start,"end":$end}}""", UserProfile::class.java))
            }
            return awaitOnMain { PremiumStatusImpl(BillingPremiumSource(billing), LocalPremiumSource(buyings)).hasSubscription().first() }
        }
        assertEquals(false, premium(now + 60, now + 120))
        assertEquals(true, premium(now, now + 60))
        assertEquals(true, premium(now - 60, now + 60))
        assertEquals(false, premium(now - 60, now))
        assertEquals(false, premium(now - 120, now - 60))
    }
}
