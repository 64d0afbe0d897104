/*
 * Checks TimelineViewModel against a repository that holds a friend's mood and a hug.
 * Friends(server) sets up accounts on a local BackendServer. bobsMoodAndHugFor gives the
 * repository, which is wrapped in RepositoryCallAdapter. The test waits on the main thread for the
 * view model's timeline state to hold three items, then checks each of them.
 */
package com.mivelio.wory.ui.timeline

import androidx.test.core.app.ApplicationProvider
import app.friends.RepositoryCallAdapter
import app.timeline.bobsMoodAndHugFor
import app.ui.timeline.TimelineItem
import app.vibe.Mood
import app.vibe.Sense
import backend.BackendServer
import friends.data.Friends
import friends.data.awaitMain
import inappnotifications.NotificationsManagerImpl
import app.data.paging.PageStore
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.Tracker
import zone.ZoneProvider

/** The timeline screen's view model over the timeline repository, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TimelineViewModelTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theFeedShowsAFriendsMoodWithItsNoteAndTheSenseTheySent() {
        val friends = Friends(server)
        val repository = bobsMoodAndHugFor(friends).first
        val strings = friends.alice.strings

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val model = TimelineViewModel(
            RepositoryCallAdapter(repository), NotificationsManagerImpl(strings, PageStore(), Dispatchers.Unconfined),
            Tracker(context, ZoneProvider()),
        )
        // The state fills asynchronously, so the test waits until it holds a header, a sense and a
        // mood.
        awaitMain { model.timelineState.value.size == 3 }

        val (header, sense, mood) = model.timelineState.value
        assertEquals(true, header is TimelineItem.HeaderItem)
        // These casts fail the test if an item is of another type, and let the fields below be
        // read.
        sense as TimelineItem.SenseItem
        assertEquals("Bob" to strings.getString(Sense.HUG.nameRes), sense.title to sense.subject.label)
        mood as TimelineItem.MoodItem
        // The mood item must carry the note "sunny" together with the happy mood's title and icon
        // resources.
        assertEquals(listOf("Bob", "sunny", Mood.HAPPY.titleRes, Mood.HAPPY.iconRes), listOf(mood.title, mood.subtitle, mood.subtitleRes, mood.icon))
    }
}
