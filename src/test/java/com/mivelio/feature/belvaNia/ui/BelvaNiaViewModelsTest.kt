package com.mivelio.feature.belvaNia.ui

import analytics5.AdjustAnalyticsClient
import analytics5.AnalyticsManager
import animations.AnimationResultMapper
import app.belvania.analytics.BelvaNiaAnalytics
import app.belvania.coroutines.indexChanged
import app.belvania.data.BelvaNiaAnimationsRepositoryImpl
import app.belvania.data.BelvaNiaApi
import app.belvania.data.BelvaNiaRepositoryImpl
import app.belvania.data.RemoteBelvaNiaDataSource
import app.chat.senses.SenseLayerBuilder
import app.chat.senses.SenseMoodLayers
import app.common.MoodEntityMapper
import app.data.paging.PageStore
import app.mapper.DefaultEntityMapper
import app.mood.DefaultMoodColorSource
import app.premium.PremiumStatusUseCase
import app.theme.StoreThemeDataSource
import app.util.DependencyHolder
import app.vibe.Sense
import backend.BackendServer
import backend.newGenerationRetrofit
import belvania.AddBelvaNiaUseCase
import belvania.DeleteBelvaNiaUseCase
import belvania.GetAllCustomSensesFlowUseCase
import billing.fakeStore
import billing2.PurchasedItem
import com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel
import darkmode.data.ThemeRepositoryImpl
import domain.DarkThemePreferences
import domain.SensesRepository
import friends.data.Friends
import friends.data.awaitMain
import inappnotifications.NotificationsManagerImpl
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paywall.analytics.SubscriptionsAnalyticsEventsImpl
import sense.SenseData

@RunWith(RobolectricTestRunner::class)
class BelvaNiaViewModelsTest {
    private val server = BackendServer.start()
    private val friends = Friends(server)
    private val alice = friends.alice
    /**
     * An unconfined dispatcher, so notifications are handled on the calling thread with no
     * scheduler to drive.
     */
    private val notifications = NotificationsManagerImpl(alice.strings, PageStore(), Dispatchers.Unconfined)
    /**
     * The one repository every model here reads and writes, so data added through any of them is
     * seen by the others.
     */
    private val senses = BelvaNiaRepositoryImpl(
        alice.auth, RemoteBelvaNiaDataSource(newGenerationRetrofit().create(BelvaNiaApi::class.java)), DependencyHolder(alice.mappers.senseMapper)
    )

    /** One theme store for the process, as AppComponent keeps it. */
    private val theme by lazy { DarkThemePreferences(ThemeRepositoryImpl(StoreThemeDataSource(ApplicationProvider.getApplicationContext()))) }

    @After
    fun stop() = server.stop()

    /**
     * The subscription analytics run over a fake store with no products or purchases, separate
     * from whatever purchase a `SenseData` carries.
     */
    private fun subscriptions(data: SenseData) =
        SubscriptionsAnalyticsEventsImpl(AnalyticsManager(data.context), fakeStore(), AdjustAnalyticsClient(data.context))

    /**
     * Paid status comes from `data.premium`, so passing a different `SenseData` gives an unpaid or
     * a paid tab over the same senses.
     */
    private fun tab(data: SenseData) = BelvaNiaTabViewModel(
        GetAllCustomSensesFlowUseCase(senses), DeleteBelvaNiaUseCase(senses), PremiumStatusUseCase(data.premium), notifications,
        subscriptions(data), theme,
    )

    @Test
    fun theWizardGoesThroughTheSenseItsNameAndMessageAndSavesItLockedWhileUnpaid() {
        val data = SenseData(alice)
        // Alice's profile is loaded from the server before the animations repository, which takes
        // `alice.profile`, is built.
        runBlocking { alice.refreshProfile() }
        // One `SenseMoodLayers` instance is handed both to the layer builder and to the
        // repository, so they share the same layers.
        val layers = SenseMoodLayers()
        val animations = BelvaNiaAnimationsRepositoryImpl(
            data.assets, SenseLayerBuilder(layers), AnimationResultMapper(), layers, alice.mappers, alice.profile,
            DefaultMoodColorSource(alice.moods), alice.mappers, MoodEntityMapper(), DefaultEntityMapper(),
        )
        // `notifications` fills both notification parameters of the view model.
        val model = BelvaNiaCreateViewModel(
            SensesRepository(animations), GetAllCustomSensesFlowUseCase(senses), PremiumStatusUseCase(data.premium),
            AddBelvaNiaUseCase(senses), DeleteBelvaNiaUseCase(senses), notifications, BelvaNiaAnalytics(AnalyticsManager(data.context)),
            subscriptions(data), notifications,
        )
        // The wizard is loaded with Bob's id; its state stays null until loading finishes, which
        // the next line waits for.
        model.loadSense(friends.bob.id, null)
        awaitMain { model.state.value != null }
        val first = model.state.value!!
        // The first step offers every short sense, the middle one chosen; unpaid, the sense can't be taken on.
        assertEquals(Sense.entries.count { !it.exclusive }, first.animations.size)
        // Example: with 7 animations the index is 7 / 2 = 3; with 6 it is also 3.
        assertEquals(first.animations[first.animations.size / 2].sense.value, first.selectedSense)
        // The wizard starts on step 1, and the sense is locked while unpaid.
        assertEquals(1 to false, first.step to first.unlocked)

        // Selecting index 0 updates the state asynchronously, so the test waits for it before
        // moving on.
        model.indexChanged(0)
        awaitMain { model.state.value!!.selectedSense == first.animations[0].sense.value }
        // Each `nextStep` moves one step on: 1 to the name, then 2 to the message, which is why
        // the step reads 3 afterwards.
        model.nextStep()
        model.nameChanged("Morning")
        model.nextStep()
        model.messageChanged("thinking of you")
        assertEquals(3, model.state.value!!.step)
        model.save()
        // The wizard clears its state to null once the save completes, which marks the save as
        // done.
        awaitMain { model.state.value == null }
        // `single()` throws unless the repository holds exactly one sense.
        val saved = runBlocking { senses.getSenses().first() }.single()
        // The stored sense keeps the sense chosen at index 0 together with the entered name and
        // message.
        assertEquals(Triple(first.animations[0].sense.value, "Morning", "thinking of you"), Triple(saved.sense.value, saved.name, saved.message))
    }

    @Test
    fun aCustomSenseIsSentOnlyWhilePaidElseThePaywallEventComes() {
        // The sense is added through the repository directly, bypassing the wizard.
        runBlocking { senses.addSense(Sense.HUG.senseId, "Morning", "thinking of you") }
        val unpaid = tab(SenseData(alice))
        awaitMain { unpaid.state.value != null }
        val noPurchases = mutableListOf<Any>()
        // The collector runs in the model's own scope, so it lives exactly as long as the model.
        unpaid.viewModelScope.launch { unpaid.navigation.collect { noPurchases += it } }
        // Selecting the only sense while unpaid must emit a navigation event rather than send
        // anything.
        unpaid.onSelect(unpaid.state.value!!.list.single())
        awaitMain { noPurchases.isNotEmpty() }

        // A subscription purchase in `SenseData` makes this tab paid; it waits until the state
        // reports `available`.
        val paid = tab(SenseData(alice, PurchasedItem.Subscription("plan", emptyList())))
        awaitMain { paid.state.value?.available == true }
        val sent = mutableListOf<com.mivelio.domain.models.SenseResult?>()
        // Each event's value is recorded, even a null one.
        paid.viewModelScope.launch { paid.events.collect { sent += it.value } }
        paid.onSelect(paid.state.value!!.list.single())
        awaitMain { sent.isNotEmpty() }
        // The sent result carries the added sense's message and the hug's sense id.
        assertEquals("thinking of you" to Sense.HUG.senseId, sent.single()!!.message to sent.single()!!.sense.value)

        // Deleting index 0 removes the only entry, so the list must become empty.
        paid.onDelete(0)
        awaitMain { paid.state.value!!.list.isEmpty() }
    }
}
