/*
 * Checks the pack lists PackUtils builds from Play billing products, a user and custom senses. The
 * user is parsed from JSON with nothing bought, and prices come from the two ProductDetails below.
 * Whether the custom pack and pack 4 are available depends on the subscriptions
 * LastPurchasedItemsService holds. That state sits outside the test instance, so it is cleared
 * after every test to keep one test's subscription from unlocking packs in another.
 */
package com.mivelio.wory.core.utils

import billing.purchaseOf
import com.android.billingclient.api.ProductDetails
import com.google.gson.Gson
import com.mivelio.wory.core.model.BelvaNiaPackContent
import com.mivelio.wory.core.model.BelvaNiaResponseModel
import com.mivelio.wory.core.model.CustomSenses
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.LastPurchasedItemsService
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PackUtilsTest {

    /**
     * Every buyings list is empty, so the user owns no pack by purchase.
     */
    private val user = Gson().fromJson(
        """{"type":0,"size_type":"eu","color":0,"gender":"male","cycle_duration":"28","menstrual_period":"5",
           "buyings":{"colors":[],"senses":[],"sizes":[],"features":[]},"relations":[],
           "sync_requests":{"received":[],"sended":[]}}""",
        UserModel::class.java
    )

    private val goods = listOf(
        product("purchase_sense_pack_angry", "$1.99"),
        product("purchase_sense_pack_passion", "$2.99")
    )

    @After
    fun noSubscription() = LastPurchasedItemsService.initPurchasedSubscriptions(emptyList())

    @Test
    fun defaultPacksAreFiveInIdOrderWithTheCustomSensesFirst() {
        val senses = listOf(BelvaNiaResponseModel(7, Senses.HUG.value, "Mine", "hi"))
        val packs = PackUtils().generateDefaultPacks(goods, user, senses)

        assertEquals(listOf(0, 1, 2, 3, 4), packs.map { it.id })
        val custom = packs[0] as BelvaNiaPackContent
        assertEquals("$1.99", custom.price)
        // Only the custom pack takes a price from the products; the four built-in packs carry an
        // empty price.
        assertEquals(listOf("", "", "", ""), packs.drop(1).map { it.price })
        val customSense = custom.senses.single() as CustomSenses
        assertEquals(7, customSense.id)
        assertEquals(Senses.HUG, customSense.sensType)
        assertEquals("Mine", customSense.name)
        assertTrue(packs[4] is BelvaNiaPackContent)
        // Without a user no packs are built at all.
        assertTrue(PackUtils().generateDefaultPacks(goods, null, senses).isEmpty())
    }

    @Test
    fun eurovisionPacksArePricedFromTheirProducts() {
        val packs = PackUtils().generateEurovisionPacks(goods, user, emptyList())

        // Pack 1 gets no product price, and the other four each take one of the two product
        // prices.
        assertEquals(listOf("$1.99", "", "$1.99", "$2.99", "$1.99"), packs.map { it.price })
        assertEquals(Senses.KALUSH, packs[2].senses[1].sensType)
    }

    @Test
    fun subscriptionUnlocksTheCustomAndFreshPacks() {
        val locked = PackUtils().generateDefaultPacks(goods, user, emptyList())
        assertFalse((locked[0] as BelvaNiaPackContent).isPackAvailable)
        assertFalse((locked[4] as BelvaNiaPackContent).isPackAvailable)

        LastPurchasedItemsService.initPurchasedSubscriptions(
            listOf(purchaseOf("obimy_subscription_plan"))
        )
        val unlocked = PackUtils().generateDefaultPacks(goods, user, emptyList())
        assertTrue((unlocked[0] as BelvaNiaPackContent).isPackAvailable)
        assertTrue((unlocked[4] as BelvaNiaPackContent).isPackAvailable)
    }

    /**
     * The micros amount 1990000 is 1.99 USD. The tests read only the formatted price string.
     */
    private fun product(id: String, price: String) =
        ProductDetails(id, "n", "d", ProductDetails.OneTimePurchaseOfferDetails(1990000, price, "USD"), null)
}
