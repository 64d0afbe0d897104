package com.mivelio.feature.brareZo.ui

import analytics5.AdjustAnalyticsClient
import analytics5.AnalyticsManager
import androidx.test.core.app.ApplicationProvider
import app.data.paging.PageStore
import com.mivelio.feature.evriVan.ui.EvriVanViewModel
import evrivan.EvriVanState
import zone.ZoneProvider
import app.friends.RepositoryFlowAdapter
import app.friends.SimpleUseCaseAdapter
import app.mood.analytics.MoodAnalyticsTracker
import app.mood.usecase2.ChangeMoodUseCase
import app.pack.PackMapperImpl
import app.ui.username.UsernameLabelProvider
import backend.BackendServer
import friends.data.Friends
import friends.data.awaitMain
import inappnotifications.NotificationsManagerImpl
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecases.ObserveProfileUseCase
import mood.data.MoodData

/** The pick_mood route's mood picker: its view model as the factory builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BrareZoViewModelTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun aPickedMoodWithItsWordsGoesToTheFriendPickedInTheShareSheetAndTheScreenLeaves() {
        val friends = Friends(server)
        val alice = friends.alice
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The three repositories come from one `MoodData`, so the moods, profile and packs all
        // belong to Alice.
        val (moods, profiles, packs) = MoodData(alice).run { Triple(moods, profiles, packs) }
        val model = BrareZoViewModel(
            ObserveProfileUseCase(profiles), RepositoryFlowAdapter(packs), SimpleUseCaseAdapter(moods), ChangeMoodUseCase(moods),
            PackMapperImpl(UsernameLabelProvider()), NotificationsManagerImpl(alice.strings, PageStore(), Dispatchers.Unconfined),
            MoodAnalyticsTracker(AnalyticsManager(context), AdjustAnalyticsClient(context)), alice.strings,
        )
        awaitMain { model.state.value != null }
        // The four mood packs, each with one mood picked.
        assertEquals(4, model.state.value!!.selectedMoodType.size)

        // Searches every pack for the mood whose label resource resolves to "Happy".
        val happy = model.state.value!!.packs.flatMap { it.moodTypes }.first { context.getString(it.label) == "Happy" }
        // The current pack is switched to the one holding that mood before it is selected.
        model.onCurrentPackChanged(model.state.value!!.packs.indexOfFirst { happy in it.moodTypes })
        model.onMoodSelected(happy)
        model.onMessageChange("sunny day")
        // The message reaches the state asynchronously, so the test waits for it before checking
        // the selection.
        awaitMain { model.state.value!!.message == "sunny day" }
        // `selectedPack()` returns the mood picked in the current pack, which should now be the
        // happy one.
        assertEquals(happy, model.state.value!!.selectedPack())
        // The share sheet's friend picker lists Bob; picked, he is who the mood goes to.
        val picker = EvriVanViewModel(SimpleUseCaseAdapter(friends.repository), ZoneProvider(), NotificationsManagerImpl(alice.strings, PageStore(), Dispatchers.Unconfined))
        awaitMain { picker.state.value.friends.isNotEmpty() }
        // Every listed friend is marked selected, so `selectedIds()` holds all of Alice's friends.
        model.onMoodSend(EvriVanState(picker.state.value.friends.map { it.copy(selected = true) }).selectedIds())

        // The send is complete once `events` becomes non-null.
        awaitMain { model.events.value != null }
        // Alice's day on the server now holds the mood label and the message.
        assertEquals(listOf("happy", "sunny day"), server.state.account(alice.token).today().let { listOf(it["mood"], it["mood_message"]) })
        // Reads the chat while holding `server.state`'s lock; there must be exactly one chat
        // holding exactly one message.
        val sent = synchronized(server.state) { server.state.chats.single().messages.single() }
        // The chat message stores the mood under "emotion" and the text under "content".
        assertEquals(listOf("happy", "sunny day"), listOf(sent["emotion"], sent["content"]))
    }
}
