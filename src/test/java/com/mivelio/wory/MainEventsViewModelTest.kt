/*
 * Starts the App under Robolectric and checks that a subscription purchase launched from the
 * billing store reaches analytics as a subscription_buy event. A recording AnalyticsClient joins
 * the composite, and MainEventsViewModel is created for a HiltActivity before anything is emitted.
 * The test then waits for a collector on the store's events and emits a purchase launch from a
 * background coroutine. It polls the recorded events until the buy event shows.
 */
package com.mivelio.wory

import analytics5.AnalyticsClient
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.auth.until
import app.main.AppComponent
import app.main.HiltActivity
import billing2.BillingParams
import billing2.PurchaseAction
import billing2.SubscriptionDetails
import billing2.SubscriptionPrice
import com.mivelio.billing.BillingManagerImpl
import java.time.Period
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** MainActivity's app-wide events, as its view model from the factory runs them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MainEventsViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @After
    fun stop() = stopApp()

    @Test
    fun aSubscriptionBoughtInTheStoreReachesAnalytics() {
        val component = app.generatedComponent() as AppComponent
        // Guarded by synchronized on every access, because trackEvent can run on another thread
        // than the test.
        val events = mutableListOf<Pair<String, Map<String, Any>>>()
        component.prefsProvider.get().composite += object : AnalyticsClient {
            override fun trackEvent(name: String, params: Map<String, Any>) = apply { synchronized(events) { events += name to params } }
            override fun identify(userId: String) = this
            override fun setProperty(name: String, value: Any?) = this
        }
        // The view model is not kept; creating it is what starts its collection of the store's
        // events.
        ViewModelProvider(Robolectric.buildActivity(HiltActivity::class.java).setup().get())[MainEventsViewModel::class.java]

        val year = SubscriptionDetails("price_new", "Premium", "", emptyList(), "year", listOf(SubscriptionPrice(29.99, 29_990_000, "€29.99", "EUR", Period.ofYears(1), "12")))
        val store = component.wellnessProvider.get() as BillingManagerImpl
        // An emit into a shared flow with no collector can be lost, so this waits for one.
        until { store.events.subscriptionCount.value > 0 }
        // Off the main thread, where the view model collects the store's events.
        CoroutineScope(Dispatchers.Default).launch {
            store.events.emit(PurchaseAction.Launch(BillingParams.Product(listOf(year), "order", "token", "signature")))
        }
        until { synchronized(events) { events.any { it.first == "subscription_buy" } } }
        // The key is the literal "$productId", escaped so Kotlin does not treat it as a template.
        // "Yearly" is expected although the details carry the id "price_new".
        assertEquals("Yearly", synchronized(events) { events.first { it.first == "subscription_buy" }.second["\$productId"] })
    }
}
