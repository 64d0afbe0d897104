package com.mivelio.wory.ui.timeline

import androidx.test.core.app.ApplicationProvider
import animations.AnimationResultMapper
import app.friends.RepositoryCallAdapter
import app.mapper.CompositeMapper
import app.mapper.DefaultEntityMapper
import app.mapper.DefaultMoodMapper
import app.mapper.ProfileMapper2
import app.mapper.SenseMapper
import app.mapper.TimelineMapper
import app.timeline.RemoteTimelineDataSource
import app.timeline.TimelineApi
import app.timeline.TimelineRepositoryImpl
import app.ui.timeline.TimelineItem
import app.vibe.Mood
import app.vibe.Sense
import backend.BackendServer
import backend.newGenerationRetrofit
import friends.data.Friends
import friends.data.awaitMain
import friends.data.throwing
import inappnotifications.NotificationsManagerImpl
import app.data.paging.PageStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
        val bob = server.state.account(friends.bob.token)
        server.state.setDayInfo(bob, mapOf("mood" to "happy", "mood_message" to "sunny"))
        server.state.sendSense(bob, friends.alice.id, Sense.HUG.senseId, "", null)
        val strings = friends.alice.strings
        val moods = DefaultMoodMapper(strings, AnimationResultMapper(), DefaultEntityMapper())
        val senses = SenseMapper(strings)
        val repository = TimelineRepositoryImpl(
            friends.alice.auth, RemoteTimelineDataSource(newGenerationRetrofit().create(TimelineApi::class.java)),
            CompositeMapper(ProfileMapper2(moods), moods, senses, TimelineMapper(moods, senses), throwing()),
        )
        runBlocking { repository.refreshTimeLine() }

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val model = TimelineViewModel(
            RepositoryCallAdapter(repository), NotificationsManagerImpl(strings, PageStore(), Dispatchers.Unconfined),
            Tracker(context, ZoneProvider()),
        )
        awaitMain { model.timelineState.value.size == 3 }

        val (header, sense, mood) = model.timelineState.value
        assertEquals(true, header is TimelineItem.HeaderItem)
        sense as TimelineItem.SenseItem
        assertEquals("Bob" to strings.getString(Sense.HUG.nameRes), sense.title to sense.subject.label)
        mood as TimelineItem.MoodItem
        assertEquals(listOf("Bob", "sunny", Mood.HAPPY.titleRes, Mood.HAPPY.iconRes), listOf(mood.title, mood.subtitle, mood.subtitleRes, mood.icon))
    }
}
