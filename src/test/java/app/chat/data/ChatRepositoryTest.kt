/*
 * Exercises the chat repositories over the real socket and HTTP clients against the chat server,
 * using two befriended ChatUsers that friends creates. Tests open the chat on both sides, act as
 * one user, and wait on a messages flow through messagesWhere, which fails after ten seconds.
 * Beyond delivery, the tests cover the read mark across reopening, a chat list recovering after a
 * failed refresh, and chat levels computed from both users' progress.
 */
package app.chat.data

import app.chat.model.IntFloatMap
import backend.BackendServer
import chatmessages.ChatMessage
import java.time.LocalDateTime
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat's repository over the app's socket layer, against the chat server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatRepositoryTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    /**
     * Returns the first non-null message list that matches the predicate; withTimeout turns a
     * message that never arrives into a TimeoutCancellationException instead of a hang.
     */
    private suspend fun ChatUser.messagesWhere(predicate: (List<ChatMessage>) -> Boolean) =
        withTimeout(10_000) { repository.getMessages().filterNotNull().first(predicate) }

    @Test
    fun aMessageSentByOneUserReachesTheOtherThroughTheServer() = runBlocking {
        val (alice, bob) = server.friends("alice@example.com", "bob@example.com")
        // The value that resolveSenderName returns for the friend's id is used as the chat id;
        // checkNotNull fails the test if it is null.
        val chatId = checkNotNull(alice.repository.resolveSenderName(bob.id))
        alice.repository.openChat(chatId)
        bob.repository.openChat(chatId)

        alice.repository.sendMessage(chatId, "hi bob")

        // The message appears once on each side: as received for the recipient and as sent for the
        // sender.
        val received = bob.messagesWhere { list -> list.any { it is ChatMessage.ReceivedMessage } }
        assertEquals("hi bob", received.filterIsInstance<ChatMessage.ReceivedMessage>().single().message)
        val sent = alice.messagesWhere { list -> list.any { it is ChatMessage.SentMessage } }
        assertEquals("hi bob", sent.filterIsInstance<ChatMessage.SentMessage>().single().message)
        alice.repository.closeChat()
        bob.repository.closeChat()
    }

    @Test
    fun messagesLoadedOnReopeningAreReadUpToTheReadMark() = runBlocking {
        val (alice, bob) = server.friends("alice@example.com", "bob@example.com")
        val chatId = checkNotNull(alice.repository.resolveSenderName(bob.id))
        alice.repository.openChat(chatId)
        // The read rule compares whole seconds with the read mark (at first the chat's creation),
        // so each message goes out a second after it.
        Thread.sleep(1100)
        alice.repository.sendMessage(chatId, "first")
        Thread.sleep(1100)
        alice.repository.sendMessage(chatId, "second")
        // Both messages are confirmed on the sender's side before the recipient loads them.
        alice.messagesWhere { it.size >= 2 }

        bob.repository.openChat(chatId)
        bob.repository.loadMessages(LocalDateTime.now().plusMinutes(1))
        val unread = bob.messagesWhere { it.count { m -> m is ChatMessage.ReceivedMessage } == 2 }
            .filterIsInstance<ChatMessage.ReceivedMessage>()
        // Neither message starts out read, since the read mark still holds the chat's creation
        // time.
        assertEquals(listOf(false, false), unread.map { it.isRead() })
        // Marking "first" moves the read mark to it. Closing and reopening reloads from the
        // server, so the later check only passes if the mark was kept.
        bob.repository.saveLastReadMessageId(unread.single { it.message == "first" }.id)
        bob.repository.closeChat()
        Thread.sleep(500)

        bob.repository.openChat(chatId)
        bob.repository.loadMessages(LocalDateTime.now().plusMinutes(1))
        val reopened = bob.messagesWhere { it.count { m -> m is ChatMessage.ReceivedMessage } == 2 }
            .filterIsInstance<ChatMessage.ReceivedMessage>()
        // Only messages up to the mark count as read: "first" is read and "second" is not, which
        // the chat info reports as an unread count of 1.
        assertEquals(mapOf("second" to false, "first" to true), reopened.associate { it.message to it.isRead() })
        assertEquals(1, bob.chatInfo.getFriendInfo(bob.token, bob.id).first().single().unreadCount)
    }

    @Test
    fun aChatListThatFailedToLoadLoadsOnTheNextRefresh() = runBlocking {
        val (alice, bob) = server.friends("alice@example.com", "bob@example.com")
        alice.repository.resolveSenderName(bob.id)
        // A refresh with an invalid token fails, and runCatching swallows the failure; the next
        // refresh, with the real token, must still load the chat list.
        runCatching { bob.chatInfo.refresh("not a token", bob.id) }
        bob.chatInfo.refresh(bob.token, bob.id)
        assertEquals(alice.id, bob.chatInfo.getFriendInfo(bob.token, bob.id).first().single().friendId)
    }

    @Test
    fun theLevelRisesByOneForEachHundredThatBothUsersReach() = runBlocking {
        val (alice, bob) = server.friends("alice@example.com", "bob@example.com", booster = 100.0)
        val levels = ChatLevelRepositoryImpl(alice.profile, alice.preferences, alice.socket)
            .notifyLevelChanged("chat-1").produceIn(this)
        // Puts a map from user id to progress on the socket's pending message, and the level flow
        // reacts to it.
        fun progress(mine: Float, theirs: Float) {
            alice.socket.pendingMessage.value = IntFloatMap().apply { put(alice.id.toInt(), mine); put(bob.id.toInt(), theirs) }
        }
        // Traced with booster 100: (1, 0) gives null because one user hasn't reached 1; (1, 1)
        // gives 1; (1.5, 1.9) gives null because both stay below 2; (3, 2) gives 2, the lower of
        // the two. The final level is also stored in preferences.
        progress(1f, 0f)
        assertNull(levels.receive())
        progress(1f, 1f)
        assertEquals(1, levels.receive())
        progress(1.5f, 1.9f)
        assertNull(levels.receive())
        progress(3f, 2f)
        assertEquals(2, levels.receive())
        assertEquals(2, alice.preferences.getChatLevel("chat-1"))
        levels.cancel()
    }
}
