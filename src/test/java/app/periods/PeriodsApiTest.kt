package app.periods

import app.network.ApiErrorInterceptor
import app.timeline.TimelineApi
import app.vibe.Mood
import backend.BackendServer
import com.google.gson.Gson
import com.mivelio.data.api.ApiException
import com.mivelio.wory.core.utils.HashUtils
import invite.data.InviteSyncApi
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ProfileApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The new generation's Retrofit interfaces against the backend stand-in, through the base URL setting.
 * OkHttp takes the Android platform when android-all is on the class path, so this runs under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
class PeriodsApiTest {
    private val server = BackendServer.start()
    private val retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("wory.backend.url"))
        .client(OkHttpClient.Builder().addInterceptor(ApiErrorInterceptor()).build())
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()
    private val profiles = retrofit.create(ProfileApi::class.java)

    @After
    fun stop() = server.stop()

    private fun hash(token: String) = HashUtils.sha1("${token}_1")

    private suspend fun signUp(email: String): String {
        profiles.emailLogin(email, hash(email), 1)
        return profiles.login(email, server.state.mailbox.getValue(email), hash(email), 1).unwrap().token!!
    }

    @Test
    fun aMoodSetByOneFriendShowsInTheOthersProfileAndTimeline() = runBlocking<Unit> {
        val alice = signUp("alice@example.com")
        val bob = signUp("bob@example.com")
        profiles.setProfile(alice, hash(alice), "alice", "Alice", "alice@example.com", 0, "female")
        val invites = retrofit.create(InviteSyncApi::class.java)
        val code = invites.getSyncLink(alice, hash(alice)).unwrap().url.substringAfterLast('/')
        assertEquals("Alice", invites.createSyncRequest(bob, hash(bob), code, 1).unwrap().firstname)

        retrofit.create(PeriodsApi::class.java).setMood(
            mapOf("token" to alice, "hash" to hash(alice), "mood" to "happy", "mood_message" to "sunny", "color" to 5)
        )

        val friend = profiles.getProfile(bob, hash(bob)).unwrap().relations!!.single()
        assertEquals(Mood.HAPPY, friend.moodType)
        assertEquals(5, friend.moodColor)
        val entry = retrofit.create(TimelineApi::class.java).getTimeline(bob, hash(bob)).unwrap().timeline!!.single()!!
        assertEquals("Alice" to "sunny", entry.senderName to entry.moodMessage)
        assertThrows(ApiException::class.java) { runBlocking { profiles.getProfile("no-such-token", "") } }
    }
}
