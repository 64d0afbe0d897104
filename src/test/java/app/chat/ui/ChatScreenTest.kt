package app.chat.ui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.compose.material3.Text
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.chat.data.ChatLevelRepositoryImpl
import com.mivelio.wory.feature.chat.ui.level.ChatLevelNotifyViewModel
import context.ContextHolder
import androidx.test.core.app.ApplicationProvider
import analytics5.AnalyticsManager
import app.chat.ChatCloseUseCase
import app.chat.ChatLoadMessagesUseCase
import app.chat.ChatOpenUseCase
import app.chat.ChatSaveLastReadMessageIdUseCase
import app.chat.ChatSendMessageUseCase
import app.chat.data.friends
import app.data.paging.PageStore
import backend.BackendServer
import chat.analytics.AnalyticsChatTracker
import chatui.ChatUiHelpers
import com.mivelio.wory.feature.chat.ui.chat.ChatViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat route's screen and view model, built as AppComponent builds them, against the chat server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    private fun visible(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theChatShowsTheFriendsMessageMarksItReadSendsTheReplyReachesALevelAndCloses() {
        // Each message counts 100 towards the level, so one from each side reaches level 1.
        val (alice, bob) = server.friends("alice@example.com", "bob@example.com", booster = 100.0)
        val chatId = runBlocking {
            checkNotNull(alice.repository.resolveSenderName(bob.id)).also {
                alice.repository.openChat(it)
                alice.repository.sendMessage(it, "hello bob")
            }
        }
        val repository = bob.repository
        val viewModel = ChatViewModel(
            bob.chatProfiles, ChatOpenUseCase(repository), ChatCloseUseCase(repository, bob.chatProfiles),
            ChatLoadMessagesUseCase(repository), ChatSendMessageUseCase(repository), repository,
            ChatSaveLastReadMessageIdUseCase(repository), ChatUiHelpers(), SavedStateHandle(mapOf("friend_id" to alice.id)),
            PageStore(), AnalyticsChatTracker(AnalyticsManager(ApplicationProvider.getApplicationContext())),
        )
        val levels = ChatLevelNotifyViewModel(
            ChatLevelRepositoryImpl(bob.profile, bob.preferences, bob.socket), bob.chatProfiles,
            ContextHolder(ApplicationProvider.getApplicationContext()), SavedStateHandle(mapOf("friend_id" to alice.id)),
        )
        compose.setContent {
            val navController = rememberNavController()
            NavHost(navController, "chat") {
                composable("chat") { ChatScreen(navController, viewModel, levels) }
                composable("universalPopup/{config}") { Text(it.arguments?.getString("config").orEmpty()) }
            }
        }

        compose.waitUntil(15_000) { visible("hello bob") }
        val chat = synchronized(server.state) { server.state.chats.single() }
        compose.waitUntil(10_000) { synchronized(server.state) { chat.lastRead[bob.id.toInt()] == chat.messages.single()["message_id"] } }

        compose.onNodeWithText("Write a message").performTextInput("hi alice")
        compose.onNodeWithText("Send").performClick()
        compose.waitUntil(10_000) { synchronized(server.state) { chat.messages.any { it["content"] == "hi alice" } } }
        compose.waitUntil(10_000) { visible("hi alice") }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("chat_level_up", substring = true).fetchSemanticsNodes().isNotEmpty() }

        viewModel.onCloseClick()
        compose.waitUntil(10_000) { runBlocking { bob.database.getWidgetDao().load(chatId) } != null }
    }
}
