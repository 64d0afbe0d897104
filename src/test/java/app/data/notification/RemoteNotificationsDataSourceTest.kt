/*
 * Checks RemoteNotificationsDataSource against a BackendServer. Two accounts are signed up and
 * linked through an invite code, then one sends a sense to the other. The data source must list
 * that sense with the sender's name, message and type, and list nothing once it is marked read.
 * Every setup call goes through Retrofit clients from one newGenerationRetrofit instance, each
 * passing a token and hash(token).
 */
package app.data.notification

import app.chat.senses.SenseApi
import backend.BackendServer
import backend.hash
import backend.newGenerationRetrofit
import backend.signUp
import invite.data.InviteSyncApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ProfileApi

/** The sense notifications data source against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RemoteNotificationsDataSourceTest {
    private val server = BackendServer.start()
    private val retrofit = newGenerationRetrofit()
    private val profiles = retrofit.create(ProfileApi::class.java)

    @After
    fun stop() = server.stop()

    /**
     * Returns the new account's token after setting its profile, with the name lowercased in one
     * field and as given in the other.
     */
    private suspend fun signUp(email: String, name: String): String {
        val token = profiles.signUp(server, email)
        profiles.setProfile(token, hash(token), name.lowercase(), name, email, 0, "female")
        return token
    }

    @Test
    fun aReceivedSenseIsListedUntilItIsMarkedRead() = runBlocking {
        val alice = signUp("alice@example.com", "Alice")
        val bob = signUp("bob@example.com", "Bob")
        val invites = retrofit.create(InviteSyncApi::class.java)
        // The invite code is the last path segment of the sync link, so a URL ending "/open/abc"
        // gives "abc".
        val code = invites.getSyncLink(alice, hash(alice)).unwrap().url.substringAfterLast('/')
        invites.createSyncRequest(bob, hash(bob), code, 1)
        // After the sync request bob has exactly one relation, alice, and its id addresses the
        // sense. single() fails if the link did not make exactly one.
        val aliceId = profiles.getProfile(bob, hash(bob)).unwrap().relations!!.single().id!!
        retrofit.create(SenseApi::class.java).sendSenses(bob, hash(bob), 3, aliceId, "hi", 0, null, null)

        val dataSource = RemoteNotificationsDataSource(retrofit.create(NotificationApi::class.java))
        // first() takes the flow's first emission, and single() requires exactly one notification
        // in it.
        val sense = dataSource.getSenseNotifications(alice).first().single()
        assertEquals("Bob" to "hi", sense.senderName to sense.message)
        assertEquals(3, sense.senseType)

        dataSource.markSenseRead(alice, sense.id, "home")
        assertEquals(emptyList<Any>(), dataSource.getSenseNotifications(alice).first())
    }
}
