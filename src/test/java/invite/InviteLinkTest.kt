/*
 * Tests invite links end to end on the BackendServer. Alice's repository produces a link under the
 * server's open/ path, and Bob's DeepLinkListenerViewModel accepts its last path segment. The
 * link's code makes them friends on the server and in Bob's stored profile without any in-app
 * message. A different code produces exactly one message and adds no friend. Messages are gathered
 * by a collector running in the view model's scope.
 */
package invite

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.chat.data.ChatUser
import app.data.paging.PageStore
import backend.BackendServer
import backend.newGenerationRetrofit
import friends.data.awaitMain
import inappnotifications.InappMessage
import inappnotifications.NotificationsManagerImpl
import invite.data.InviteRepositoryImpl
import invite.data.InviteSyncApi
import invite.data.RemoteInviteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.deeplink.DeepLinkListenerViewModel

/** The invite link of one user, opened by another through the deep-link view model, as AppComponent builds them. */
@RunWith(RobolectricTestRunner::class)
class InviteLinkTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    /**
     * Builds a new repository with its own Retrofit client on each call.
     */
    private fun invites(user: ChatUser) =
        InviteRepositoryImpl(user.auth, user.profile, RemoteInviteDataSource(newGenerationRetrofit().create(InviteSyncApi::class.java)))

    @Test
    fun theLinkOpenedByASecondUserMakesThemFriendsAndAnUnknownOneIsReported() = runBlocking {
        val alice = ChatUser(server, "alice@example.com")
        val bob = ChatUser(server, "bob@example.com")
        val link = invites(alice).getInviteLink()
        // The link is passed as the failure message.
        assertTrue(link, link.startsWith("${server.url}open/"))

        val notifications = NotificationsManagerImpl(bob.strings, PageStore(), Dispatchers.Unconfined)
        val deepLinks = DeepLinkListenerViewModel(PageStore(), AcceptInviteLinkUseCase(invites(bob)), notifications)
        val messages = mutableListOf<InappMessage>()
        deepLinks.viewModelScope.launch { notifications.messages.collect { messages += it } }
        deepLinks.acceptInvite(Uri.parse(link).lastPathSegment!!)
        // The new friend comes back from the server and joins the profile's friends.
        awaitMain { runBlocking { bob.profile.profileEntity.first() }?.relations.orEmpty().isNotEmpty() }
        assertEquals(listOf(alice.id), bob.profile.profileEntity.first()!!.relations!!.map { it.id })
        assertTrue(server.state.areFriends(alice.id.toInt(), bob.id.toInt()))
        assertEquals(emptyList<InappMessage>(), messages)

        // A code other than the one from Alice's link. Bob's friends on the server must still be
        // Alice alone.
        deepLinks.acceptInvite("1")
        awaitMain { messages.isNotEmpty() }
        assertEquals(1, messages.size)
        assertEquals(listOf(alice.id.toInt()), server.state.friends(server.state.account(bob.token)).map { it.id })
    }
}
