/*
 * Builds a fixture of two users made friends on the BackendServer, with Alice's
 * FriendsRepositoryImpl wired over a profile data source filled from the server. The test checks
 * that a friend is listed with the mood set on the server and can be asked for it. The fixture's
 * init writes Bob's profile, loads Alice's profile and only then builds the repository. reload
 * refetches Alice's profile into that same data source after server changes. The file also holds
 * awaitMain and throwing, helpers shared with other tests.
 */
package friends.data

import android.os.Looper
import app.chat.data.ChatUser
import app.chat.data.friends
import app.friends.FriendsApi
import app.friends3.ChatInfoConverterImpl
import app.mapper.CompositeMapper
import app.mapper.DefaultEntityMapper
import app.mapper.DefaultMoodMapper
import app.mapper.ProfileMapper2
import app.mapper.SenseMapper
import app.periods.PeriodsApi
import app.periods.PeriodsDataSourceImpl
import app.vibe.Mood
import animations.AnimationResultMapper
import backend.BackendServer
import backend.hash
import backend.newGenerationRetrofit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.ProfileApi
import profile.ProfileDataSourceImpl
import profile.ProfileRepositoryImpl
import profile.RemoteProfileUpdateDataSource
import java.time.Duration

/** Alice and her friend Bob at the backend stand-in, with Alice's friends repository as AppComponent builds it. */
internal class Friends(val server: BackendServer) {
    val alice: ChatUser
    val bob: ChatUser
    val repository: FriendsRepositoryImpl
    private val profiles = newGenerationRetrofit().create(ProfileApi::class.java)
    private val profile: ProfileDataSourceImpl

    init {
        val (a, b) = server.friends("alice@example.com", "bob@example.com")
        alice = a
        bob = b
        val retrofit = newGenerationRetrofit()
        val moods = DefaultMoodMapper(alice.strings, AnimationResultMapper(), DefaultEntityMapper())
        // The last two mapper slots are throwing proxies, so any use of them throws.
        val mapper = CompositeMapper(ProfileMapper2(moods), moods, SenseMapper(alice.strings), throwing(), throwing())
        profile = ProfileDataSourceImpl(mapper)
        runBlocking {
            // Bob's profile is written to the server before Alice's profile is first loaded.
            profiles.setProfile(bob.token, hash(bob.token), "bob", "Bob", "bob@example.com", 0, "male")
            reload()
        }
        repository = FriendsRepositoryImpl(
            alice.auth, retrofit.create(FriendsApi::class.java), alice.chatInfo, profile, mapper.profileMapper, ChatInfoConverterImpl(mapper),
            ProfileRepositoryImpl(mapper, alice.auth, profile, RemoteProfileUpdateDataSource(profiles), PeriodsDataSourceImpl(retrofit.create(PeriodsApi::class.java)), throwing()),
        )
    }

    /** Alice's profile as the server has it now. */
    suspend fun reload() = profile.setProfile(profiles.getProfile(alice.token, hash(alice.token)).unwrap())
}

/** Runs the main looper, where view models collect, until [done] holds or 30 seconds pass. */
internal fun awaitMain(done: () -> Boolean) {
    val until = System.currentTimeMillis() + 30_000
    // idleFor moves the looper's clock 10 ms and runs whatever falls due, so delayed tasks advance
    // without real waiting. On timeout the loop just returns and the caller's assertions decide.
    while (!done() && System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
}

/**
 * Proxy only implements interfaces, so T must be one. Making T reified, which requires inline,
 * makes its class available at runtime. Every call on the proxy throws an IllegalStateException
 * naming the method.
 */
internal inline fun <reified T> throwing(): T = java.lang.reflect.Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java)
) { _, method, _ -> error("${method.name} isn't used here") } as T

@RunWith(RobolectricTestRunner::class)
class FriendsRepositoryTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun friendsAreListedWithTheirMoodAndCanBeAskedForIt() = runBlocking {
        val friends = Friends(server)
        val bob = server.state.account(friends.bob.token)
        server.state.setDayInfo(bob, mapOf("mood" to "happy", "mood_message" to "sunny"))
        // The repository reads through the same profile data source, so the new day info is seen
        // only after this reload.
        friends.reload()

        val listed = friends.repository.getFriends().single()
        assertEquals(Triple("bob", Mood.HAPPY.titleRes, "sunny"), Triple(listed.username, listed.mood.type.bodyColor, listed.mood.moodMessage))

        friends.repository.askMood(friends.bob.id)
        assertEquals("ask_mood", bob.notifications.single()["type"])
    }
}
