/*
 * Checks CheckIsPurchased, which decides whether a sense may be used. The decision comes from
 * three places: the user's own buyings and features, goods recorded by LastPurchasedItemsService,
 * and subscriptions recorded by LastPurchasedItemsService. Users are built from JSON with Gson.
 * The service's records are process-wide, so they are emptied after each test.
 */
package com.mivelio.wory.ui.main.home.sens.usecase

import billing.purchaseOf
import com.google.gson.Gson
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.LastPurchasedItemsService
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A sense outside the free pack opens only with a subscription or its pack bought, here or on the server. */
@RunWith(RobolectricTestRunner::class)
class CheckIsPurchasedTest {
    private val check = CheckIsPurchased()

    /**
     * Builds a user whose only buyings are the given senses and features; with the defaults every
     * list is empty.
     */
    private fun user(senses: String = "", features: String = "") = Gson().fromJson(
        """{"buyings":{"colors":[],"senses":[$senses],"sizes":[],"features":[$features]}}""", UserModel::class.java
    )

    private fun isOpen(sense: Senses, user: UserModel = user()) =
        check.isPurchased(CheckIsPurchased.CheckIsPurchasedParams(Sense(1, false, "", sense), user))

    @After
    fun clear() {
        // These calls go to the service object rather than to an instance, so purchases left over
        // would carry into later tests.
        LastPurchasedItemsService.initPurchasedGoods(emptyList())
        LastPurchasedItemsService.initPurchasedSubscriptions(emptyList())
    }

    @Test
    fun answersFromThePurchaseState() {
        val warm = Senses.from(0)
        val playful = Senses.from(5)
        val passion = Senses.from(12)
        // With nothing bought, only warm opens; buying the playful pack opens playful but not
        // passion, and the "subscription" feature opens passion too.
        assertEquals(listOf(true, false, false), listOf(isOpen(warm), isOpen(playful), isOpen(passion)))
        assertEquals(listOf(true, false), listOf(isOpen(playful, user(senses = "\"playful\"")), isOpen(passion, user(senses = "\"playful\""))))
        assertEquals(true, isOpen(passion, user(features = "\"subscription\"")))

        // Paid only here, in test code: the store's record of a bought pack, then of a subscription.
        LastPurchasedItemsService.addGoods(listOf(purchaseOf("purchase_sense_pack_passion")))
        // A recorded passion pack opens passion but still not playful; a recorded subscription
        // then opens playful as well.
        assertEquals(listOf(false, true), listOf(isOpen(playful), isOpen(passion)))
        LastPurchasedItemsService.initPurchasedSubscriptions(listOf(purchaseOf("obimy_subscription_plan")))
        assertEquals(true, isOpen(playful))
    }
}
