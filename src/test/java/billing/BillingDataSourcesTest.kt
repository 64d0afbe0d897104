/*
 * Tests the billing data sources. `RemoteBillingDataSource` reads colours and a subscription from
 * a profile parsed from JSON. `GoogleBillingDataSource` runs over a fake store, and
 * `MergedBillingDataSource` combines two sources. `profile` wraps a JSON string in a
 * `ProductSource` that emits once; `store` wraps purchases in a fake store offering no products.
 */
package billing

import billing2.PurchasedItem
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import profile3.UserProfile

class BillingDataSourcesTest {
    private fun profile(json: String) = object : ProductSource {
        override fun fetchProducts() = flowOf(Gson().fromJson(json, UserProfile::class.java))
    }

    private fun store(vararg owned: PurchasedItem) = GoogleBillingDataSource(fakeStore(emptyList(), *owned))

    @Test
    fun theServerUnlocksEveryColourWithAllAndASubscriptionOnlyInsideItsPeriod() = runBlocking {
        // Seconds since the epoch, the unit the JSON start and end fields are written in.
        val now = System.currentTimeMillis() / 1000
        // The period runs from a minute ago to a minute ahead, so now lies inside it.
        val all = RemoteBillingDataSource(profile("""{"colors":["all"],"subscription":{"start":${now - 60},"end":${now + 60}}}"""))
        assertEquals(all.colorKeys, all.availableColors().first())
        assertEquals(true, all.hasSubscription().first())

        // With the end at the current second, the subscription already reads as inactive.
        val expired = RemoteBillingDataSource(profile("""{"colors":["all","sky_blue_color"],"subscription":{"start":${now - 60},"end":$now}}"""))
        // Here the raw set comes back with "all" left as it is, not expanded to the full colour
        // list.
        assertEquals(setOf("all", "sky_blue_color"), expired.availableColors().first())
        assertEquals(false, expired.hasSubscription().first())
    }

    @Test
    fun theStoreAndTheServerAreMerged() = runBlocking {
        // The same colour bought twice still yields a single key, since the result is a set.
        val store = store(PurchasedItem.Inapp("sky_blue_color"), PurchasedItem.Inapp("sky_blue_color"))
        assertEquals(setOf("sky_blue_color"), store.availableColors().first())
        // In-app purchases alone never count as a subscription.
        assertEquals(false, store.hasSubscription().first())

        val server = RemoteBillingDataSource(profile("""{"colors":["mr_gray_color"]}"""))
        val merged = MergedBillingDataSource(store, server)
        // The merged colours are the union of both sources.
        assertEquals(setOf("sky_blue_color", "mr_gray_color"), merged.availableColors().first())
        // A subscription held only by the second source still makes the merge report one.
        assertEquals(true, MergedBillingDataSource(server, store(PurchasedItem.Subscription("plan", emptyList()))).hasSubscription().first())
    }
}
