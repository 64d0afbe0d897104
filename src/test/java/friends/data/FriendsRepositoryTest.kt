package friends.data

import app.chat.data.friends
import app.friends.FriendsApi
import app.friends3.ChatInfoConverterImpl
import app.mapper.CompositeMapper
import app.mapper.DefaultEntityMapper
import app.mapper.DefaultMoodMapper
import app.mapper.ProfileMapper2
import app.mapper.SenseMapper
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
import profile.ProfileApi
import profile.ProfileDataSourceImpl

/** The friend menu's actions and the friend list, through the repository against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FriendsRepositoryTest {
    private val server = BackendServer.start()
    private val retrofit = newGenerationRetrofit()

    @After
    fun stop() = server.stop()

    @Test
    fun friendsAreListedRenamedReportedAndDeleted() = runBlocking {
        val (alice, bob) = server.friends("alice@example.com", "bob@example.com")
        val moods = DefaultMoodMapper(alice.strings, AnimationResultMapper(), DefaultEntityMapper())
        val mapper = ProfileMapper2(moods)
        val profile = ProfileDataSourceImpl(CompositeMapper(mapper, moods, SenseMapper(alice.strings), throwing(), throwing()))
        val profiles = retrofit.create(ProfileApi::class.java)
        profiles.setProfile(bob.token, hash(bob.token), "bob", "Bob", "bob@example.com", 0, "male")
        profile.setProfile(profiles.getProfile(alice.token, hash(alice.token)).unwrap())
        val repository = FriendsRepositoryImpl(
            alice.auth, retrofit.create(FriendsApi::class.java), alice.chatInfo, profile, mapper,
            ChatInfoConverterImpl(CompositeMapper(mapper, moods, SenseMapper(alice.strings), throwing(), throwing())),
        )

        val friend = repository.getFriendById(bob.id)
        assertEquals("bob", friend.username)

        repository.renameFriend(bob.id, "Bobby")
        repository.reportFriend(bob.id, "spam")
        val me = server.state.account(alice.token)
        assertEquals("Bobby", me.names[bob.id.toInt()])
        assertEquals(listOf(bob.id.toInt() to "spam"), me.reports)

        repository.deleteFriend(bob.id)
        assertEquals(emptyList<Any>(), server.state.friends(me))
    }
}

private inline fun <reified T> throwing(): T = java.lang.reflect.Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java)
) { _, method, _ -> error("${method.name} isn't used here") } as T
