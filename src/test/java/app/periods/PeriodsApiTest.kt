/*
 * Signs up two accounts on BackendServer through the new-generation Retrofit. The test links the
 * two accounts with an invite code and sets a mood for the first through PeriodsApi. It then
 * checks that the second account sees that mood in its profile's relations and in its timeline.
 * Every request pairs a token with hash(token). Each test instance starts its own server, and
 * stop() shuts it down after the test.
 */
package app.periods

import app.timeline.TimelineApi
import app.vibe.Mood
import backend.BackendServer
import backend.hash
import backend.newGenerationRetrofit
import backend.signUp
import com.mivelio.data.api.ApiException
import invite.data.InviteSyncApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ProfileApi

/**
 * The new generation's Retrofit interfaces against the backend stand-in, through the base URL setting.
 * OkHttp takes the Android platform when android-all is on the class path, so this runs under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
class PeriodsApiTest {
    private val server = BackendServer.start()
    private val retrofit = newGenerationRetrofit()
    private val profiles = retrofit.create(ProfileApi::class.java)

    @After
    fun stop() = server.stop()


    @Test
    fun aMoodSetByOneFriendShowsInTheOthersProfileAndTimeline() = runBlocking<Unit> {
        val alice = profiles.signUp(server, "alice@example.com")
        val bob = profiles.signUp(server, "bob@example.com")
        profiles.setProfile(alice, hash(alice), "alice", "Alice", "alice@example.com", 0, "female")
        val invites = retrofit.create(InviteSyncApi::class.java)
        // The invite code is the last path segment of the first account's sync link URL.
        val code = invites.getSyncLink(alice, hash(alice)).unwrap().url.substringAfterLast('/')
        // Redeeming the code as the second account answers with the inviter's first name, which
        // setProfile set just before.
        assertEquals("Alice", invites.createSyncRequest(bob, hash(bob), code, 1).unwrap().firstname)

        retrofit.create(PeriodsApi::class.java).setMood(
            mapOf("token" to alice, "hash" to hash(alice), "mood" to "happy", "mood_message" to "sunny", "color" to 5)
        )

        // single() requires exactly one relation, the linked account. The !! fails at once if
        // relations is null.
        val friend = profiles.getProfile(bob, hash(bob)).unwrap().relations!!.single()
        assertEquals(Mood.HAPPY, friend.moodType)
        assertEquals(5, friend.moodColor)
        // The timeline must hold exactly one entry, the mood just set.
        val entry = retrofit.create(TimelineApi::class.java).getTimeline(bob, hash(bob)).unwrap().timeline!!.single()!!
        assertEquals("Alice" to "sunny", entry.senderName to entry.moodMessage)
        // An unknown token makes getProfile throw ApiException. The inner runBlocking is needed
        // because assertThrows takes a non-suspending block.
        assertThrows(ApiException::class.java) { runBlocking { profiles.getProfile("no-such-token", "") } }
    }
}
