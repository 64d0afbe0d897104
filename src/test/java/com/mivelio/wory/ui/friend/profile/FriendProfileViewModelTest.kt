/*
 * Checks that FriendProfileViewModel's loaded profile mirrors the day info the server holds for a
 * friend. The test writes a mood and its note into the friend's server state, reloads the Friends
 * repository, and then runs loadFriendProfile in the model's scope until state is set. It compares
 * the name, mood and note with the written values, and compares the mood image with ZoneProvider's
 * mapping.
 */
package com.mivelio.wory.ui.friend.profile

import analytics5.AnalyticsManager
import androidx.lifecycle.viewModelScope
import app.analytics.ReportEventsImpl
import app.friends.RepositoryCallAdapter
import app.vibe.Mood
import backend.BackendServer
import friendprofile.loadFriendProfile
import friends.data.Friends
import friends.data.awaitMain
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zone.ZoneProvider

/** The friend screen's profile tab over the friends repository at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FriendProfileViewModelTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theFriendsMoodAndItsNoteFollowTheServer() {
        val friends = Friends(server)
        // Day info is written to the friend's own account, found through that friend's token.
        val bob = server.state.account(friends.bob.token)
        server.state.setDayInfo(bob, mapOf("mood" to "happy", "mood_message" to "sunny"))
        // The reload comes after setDayInfo, so the repository fetches the day info that already
        // holds the mood and note.
        runBlocking { friends.reload() }
        val model = FriendProfileViewModel(RepositoryCallAdapter(friends.repository), ZoneProvider(), ReportEventsImpl(AnalyticsManager(androidx.test.core.app.ApplicationProvider.getApplicationContext())))
        model.viewModelScope.launch { loadFriendProfile(model, friends.bob.id) }
        // State is null until loadFriendProfile has finished, so the test waits before reading it.
        awaitMain { model.state.value != null }
        val profile = model.state.value!!
        assertEquals(Triple("bob", Mood.HAPPY.titleRes, "sunny"), Triple(profile.name, profile.mood.type.bodyColor, profile.moodMessage))
        // A fresh ZoneProvider has to give the same image for the mood type as the one the model
        // used.
        assertEquals(ZoneProvider().valueFor(profile.mood.type), profile.moodImageRes)
    }
}
