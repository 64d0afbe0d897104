/*
 * Holds the helpers other tests import (awaitOnMain, buyings and playBilling) and tests
 * PremiumStatusImpl with them. With no store purchase, the server's subscription window alone
 * decides premium, with the start included and the end excluded. A subscription-only mood colour
 * becomes available once the store holds a bought subscription. BillingClient.ownedPurchases is
 * shared across tests, so noPurchase clears it after each one.
 */
package app.premium

import androidx.test.core.app.ApplicationProvider
import animations.AnimationResultMapper
import app.mapper.CompositeMapper
import app.mapper.DefaultEntityMapper
import app.mapper.DefaultMoodMapper
import app.mood.DefaultMoodColorSource
import app.mood.MoodColorRepository
import app.strings.StringProvider
import billing.ProductSource
import billing.purchaseOf
import com.android.billingclient.api.BillingClient
import com.google.gson.Gson
import com.mivelio.billing.BillingManagerImpl
import com.mivelio.domain.models.Availability
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import profile3.UserProfile
import java.util.concurrent.Executors

/** Runs [block] off the main thread while the main looper turns, where the view models collect. */
fun <T> awaitOnMain(block: suspend () -> T): T = runBlocking {
    // The block runs on IO under a 20 s timeout, which keeps the main thread free to be idled by
    // the loop below.
    val result = async(Dispatchers.IO) { withTimeout(20_000) { block() } }
    // Each 10 ms round runs whatever is posted to the main looper. A block waiting on main-thread
    // collectors would otherwise never finish.
    while (!result.isCompleted) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
    // await returns the block's result or rethrows its failure, including the timeout's
    // cancellation.
    result.await()
}

/** The server's buyings as the login profile carries them. */
fun buyings(json: String) = object : ProductSource {
    override fun fetchProducts() = flowOf(Gson().fromJson(json, UserProfile::class.java))
}

/** The app's billing manager over the store, on its own single-thread dispatcher, as AppComponent builds it. */
fun playBilling() = BillingManagerImpl(ApplicationProvider.getApplicationContext(), Executors.newSingleThreadExecutor().asCoroutineDispatcher())

@RunWith(RobolectricTestRunner::class)
class PremiumStatusTest {
    @After
    fun noPurchase() = BillingClient.ownedPurchases.clear()

    @Test
    fun withNoStorePurchaseTheServerWindowDecidesFromItsStartUpToButNotIncludingItsEnd() {
        val billing = playBilling()
        // Seconds since the epoch, the same unit as the start and end values in the buyings JSON.
        val now = System.currentTimeMillis() / 1000
        fun premium(start: Long, end: Long) = awaitOnMain {
            val server = buyings("""{"subscription":{"start":$start,"end":$end}}""")
            PremiumStatusImpl(BillingPremiumSource(billing), LocalPremiumSource(server)).hasSubscription().first()
        }
        // With now = 1000: the window 1060–1120 has not begun, so false. The windows 1000–1060 and
        // 940–1060 contain now, so true, with the start counting. The window 940–1000 ends at now,
        // so false, and 880–940 has passed, so false.
        assertEquals(false, premium(now + 60, now + 120))
        assertEquals(true, premium(now, now + 60))
        assertEquals(true, premium(now - 60, now + 60))
        assertEquals(false, premium(now - 60, now))
        assertEquals(false, premium(now - 120, now - 60))
    }

    @Test
    fun aSubscriptionColourOpensOnlyWhenPremiumIsActive() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val strings = object : StringProvider {
            override fun getString(resId: Int) = context.getString(resId)
            override fun format(vararg args: Any) = args.joinToString()
        }
        val moods = DefaultMoodMapper(strings, AnimationResultMapper(), DefaultEntityMapper())
        // A fresh store and premium status on each call, so the second reading sees the purchase
        // added in between.
        suspend fun khaki(): Boolean {
            val store = playBilling()
            val premium = PremiumStatusImpl(BillingPremiumSource(store), LocalPremiumSource(buyings("{}")))
            // unused() fills the collaborators getMoodColors does not touch here. Any call on one
            // of them throws and names the method.
            val colours = MoodColorRepository(
                unused(), DefaultMoodColorSource(moods), unused(), unused(), premium, store,
                CompositeMapper(unused(), moods, unused(), unused(), unused()),
            ).getMoodColors().first()
            // single() fails if no colour, or more than one colour, carries khaki's localised
            // name.
            val colour = colours.single { it.name == context.getString(app.vibe.MoodColor.UNISEX_KHAKI.nameRes) }
            assertEquals(Availability.Subscription, colour.availability)
            return colour.available
        }
        assertEquals(false, khaki())
        // Paid only here, in test code: the store holds a bought subscription.
        BillingClient.ownedPurchases += purchaseOf("price_new")
        assertEquals(true, khaki())
    }

    // A JDK dynamic proxy for interface T. It can stand only for interfaces, and every method call
    // on it raises an error.
    private inline fun <reified T> unused(): T = java.lang.reflect.Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> error("${method.name} isn't used here") } as T
}
