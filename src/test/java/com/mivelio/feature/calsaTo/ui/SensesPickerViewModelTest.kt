/*
 * Checks that the senses picker, opened by Alice for Bob, lays out its tabs and that Bob's last
 * opened tab survives into a new view model. The local picker() factory builds each view model
 * over the same SenseData, so the only thing the two instances share is the tab store in
 * data.tabs. The first instance switches to tab 4 and sends a sense, and the test waits until the
 * store reports tab 4 for Bob. Only then is the second picker built, and it must come up on tab 4
 * instead of the default.
 */
package com.mivelio.feature.calsaTo.ui

import analytics5.AdjustAnalyticsClient
import analytics5.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.calsato.EmptySenseTab
import app.calsato.SenseTabs
import app.data.paging.PageStore
import app.evrofen.changeSenseTab
import app.senses.SensesAnalyticsEventsImpl
import billing.fakeStore
import calsato.domain.SetLastOpenTabUseCase
import domain.senses.GetEventTrackerPackUseCase
import friends.data.Friends
import friends.data.awaitMain
import inappnotifications.NotificationsManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lasttab.LastOpenTabUseCase
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paywall.analytics.SubscriptionsAnalyticsEventsImpl
import sense.SenseData
import usecases.SensesRepositoryUseCase

@RunWith(RobolectricTestRunner::class)
class SensesPickerViewModelTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun thePackTabsFollowTheCustomTabAndTheFriendsLastOpenedTabComesBack() {
        val friends = Friends(server)
        val data = SenseData(friends.alice)
        val analytics = AnalyticsManager(data.context)
        // Each call builds a fresh view model from the same repositories; the "friend_id" entry
        // puts Bob's id in the saved state, and that is the friend whose tab history is checked at
        // 63 and 67.
        fun picker() = SensesPickerViewModel(
            SensesRepositoryUseCase(data.packs), NotificationsManagerImpl(friends.alice.strings, PageStore(), Dispatchers.Unconfined),
            SenseTabs, SensesAnalyticsEventsImpl(analytics, GetEventTrackerPackUseCase(data.packs), AdjustAnalyticsClient(data.context), Dispatchers.Unconfined),
            SubscriptionsAnalyticsEventsImpl(analytics, fakeStore(), AdjustAnalyticsClient(data.context)),
            LastOpenTabUseCase(data.tabs), SetLastOpenTabUseCase(data.tabs), SavedStateHandle(mapOf("friend_id" to friends.bob.id)),
        )
        val first = picker()
        // uiState holds null until the view model publishes its first state, so the test waits
        // before reading it.
        awaitMain { first.uiState.value != null }
        val tabs = first.uiState.value!!.senseTabs
        // The custom tab, then the packs without the dynamic one (its flag is off); nothing opened yet: the first pack.
        assertEquals(EmptySenseTab.EMPTY, tabs[0])
        // Seven tabs: the empty custom tab at index 0 plus six pack tabs.
        assertEquals(7, tabs.size)
        // Index 1 is the first pack, because index 0 is taken by the custom tab.
        assertEquals(1, first.uiState.value!!.currentSenseTab)
        // Unpaid, the fluffy pack is locked and the warm pack is open.
        assertEquals(listOf(false, true), listOf(tabs[1].style.isLongSense, tabs[2].style.isLongSense))

        // changeSenseTab is called from a coroutine in the view model's own scope, not on the test
        // thread.
        first.viewModelScope.launch { first.changeSenseTab(4) }
        val hot = friends.alice.mappers.toSenseModel(app.vibe.Sense.SLAP)
        first.sendSense(null, hot, false)
        // getLastOpenForFriend is suspending, so the polled condition wraps it in runBlocking; the
        // loop ends once the store holds 4 for Bob.
        awaitMain { kotlinx.coroutines.runBlocking { data.tabs.getLastOpenForFriend(friends.bob.id) } == 4 }

        // A new instance has no state from the first except what sits in data.tabs.
        val second = picker()
        awaitMain { second.uiState.value != null }
        // It opens on 4, the stored tab, not on the first pack at 1.
        assertEquals(4, second.uiState.value!!.currentSenseTab)
    }
}
