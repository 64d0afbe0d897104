/*
 * Checks that a friend's mood and a sense they sent show up on the receiving user's timeline as
 * list items in a fixed order. `bobsMoodAndHugFor` writes Bob's day info and a hug to Alice
 * straight into the backend's state. It then builds Alice's repository with the real mappers and
 * refreshes it once before returning. The test reads only the first emission of `getTimeLine` and
 * splits it into a header, a sense item and a mood item. Each test instance starts its own server,
 * and `stop` shuts it down after the test.
 */
package app.timeline

import android.graphics.Color
import animations.AnimationResultMapper
import app.mapper.CompositeMapper
import app.mapper.DefaultEntityMapper
import app.mapper.DefaultMoodMapper
import app.mapper.ProfileMapper2
import app.mapper.SenseMapper
import app.mapper.TimelineMapper
import app.vibe.Mood
import app.vibe.MoodColor
import app.vibe.Sense
import backend.BackendServer
import backend.newGenerationRetrofit
import friends.data.Friends
import friends.data.throwing
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import notificationlist.NotificationListItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The timeline feed from the backend stand-in, mapped to its list items. */
@RunWith(RobolectricTestRunner::class)
class TimelineMappingTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun aFriendsMoodAndSenseAreListedUnderTheirDayNewestFirst() = runBlocking {
        val friends = Friends(server)
        val (repository, moods) = bobsMoodAndHugFor(friends)
        val strings = friends.alice.strings
        // Destructuring takes the first three items in order: a list shorter than three throws,
        // and any items after the third are ignored. `first()` takes only one emission, so the
        // timeline must already be loaded, which is why the helper refreshes before returning.
        val (header, sense, mood) = repository.getTimeLine().first()

        // The header must carry today's date, the day on which the helper set the mood and sent
        // the hug.
        assertEquals(LocalDate.now(), (header as NotificationListItem.HeaderItem).date.toLocalDate())
        sense as NotificationListItem.SenseItem
        // One `Triple` compares sender name, the hug's title resolved through Alice's strings, and
        // the absent mood, so a failure reports all three at once.
        assertEquals(Triple("Bob", strings.getString(Sense.HUG.nameRes), null), Triple(sense.senderName, sense.sense.title, sense.mood))
        mood as NotificationListItem.MoodItem
        // The expected type comes from the same `DefaultMoodMapper` the repository used, so the
        // check does not depend on that mapper's output form.
        assertEquals(moods.toMood(Mood.HAPPY) to "sunny", mood.mood.type to mood.mood.moodMessage)
        // The happy mood is expected to carry the `SUNNY` colour, parsed from its hex the same
        // way.
        assertEquals(Color.parseColor(MoodColor.SUNNY.hex), mood.mood.color.color)
    }
}

/** Bob's happy mood with a note and a hug he sent to Alice, on Alice's timeline as AppComponent builds it (loaded). */
internal fun bobsMoodAndHugFor(friends: Friends): Pair<TimelineRepositoryImpl, DefaultMoodMapper> {
    // Bob's server-side account is looked up by his token so his state can be written directly
    // rather than through the HTTP API.
    val bob = friends.server.state.account(friends.bob.token)
    friends.server.state.setDayInfo(bob, mapOf("mood" to "happy", "mood_message" to "sunny"))
    // The hug goes to Alice's id with an empty message.
    friends.server.state.sendSense(bob, friends.alice.id, Sense.HUG.senseId, "", null)
    // The mood mapper is returned along with the repository so the test can map `Mood.HAPPY` with
    // the very instance the repository uses.
    val moods = DefaultMoodMapper(friends.alice.strings, AnimationResultMapper(), DefaultEntityMapper())
    val senses = SenseMapper(friends.alice.strings)
    // `TimelineMapper` is given the same mood and sense mappers as the composite, so timeline
    // items map exactly as standalone moods and senses do.
    val repository = TimelineRepositoryImpl(
        friends.alice.auth, RemoteTimelineDataSource(newGenerationRetrofit().create(TimelineApi::class.java)),
        CompositeMapper(ProfileMapper2(moods), moods, senses, TimelineMapper(moods, senses), throwing()),
    )
    // The refresh is awaited here, so the caller's first read of the timeline already holds Bob's
    // mood and hug.
    runBlocking { repository.refreshTimeLine() }
    return repository to moods
}
