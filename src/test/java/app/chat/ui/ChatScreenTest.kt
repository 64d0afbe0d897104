/*
 * Drives the chat screen under Robolectric and Compose against a BackendServer, with
 * ChatViewModel, ChatLevelNotifyViewModel and ChatSenseAnimationControllerViewModel wired by hand
 * from each ChatUser's repositories. Each test first sets up state through the server or a user's
 * repository. It then sets the content to a NavHost whose "chat" route shows ChatScreen, and polls
 * with waitUntil for text on screen and for server.state, which it always reads inside
 * synchronized(server.state). The three builder helpers take the viewing user first and the friend
 * second. Each one puts the friend's id under "friend_id" in its SavedStateHandle.
 */
package app.chat.ui

import android.content.Context
import android.os.Looper
import android.os.Vibrator
import androidx.navigation.NavHostController
import animations.AnimationResultMapper
import app.auth.usecase.ActionDelegate
import app.chat.ChatReadNotificationUseCase
import app.chat.data.ChatUser
import app.chat.senses.SenseApi
import app.chat.senses.SenseLayerBuilder
import app.chat.senses.SenseMoodLayers
import app.chat.senses.SenseRepositoryImpl
import app.common.MoodEntityMapper
import app.friends.FriendsApi
import app.friends.RepositoryCallAdapter
import app.friends3.ChatInfoConverterImpl
import app.mapper.DefaultEntityMapper
import app.mapper.SenseMapper
import app.mood.DefaultMoodColorSource
import app.periods.PeriodsApi
import app.periods.PeriodsDataSourceImpl
import app.theme.StoreThemeDataSource
import app.util.DependencyHolder
import app.vibe.Sense
import app.vibration.RepositoryAdapter
import app.vibration2.StoreVibrationSettingDataSource
import backend.newGenerationRetrofit
import com.mivelio.domain.models.SenseResult
import com.mivelio.wory.feature.chat.ui.senseAnimation.ChatSenseAnimationControllerViewModel
import domain.base.BaseUseCase
import friends.data.FriendsRepositoryImpl
import home.screen.TimedValue
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import profile.ProfileApi
import profile.ProfileRepositoryImpl
import profile.RemoteProfileUpdateDataSource
import sense.SendSenseAdapter
import sense.SendSenseUseCase
import sense.SenseData
import usecases.ObserveProfileUseCase
import vibration.ModernVibrationDriver
import vibration.VibrationActionPlayerImpl
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.compose.material3.Text
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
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
import org.robolectric.Shadows.shadowOf

/** The chat route's screen and view model, built as AppComponent builds them, against the chat server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    @get:Rule
    val compose = createComposeRule()
    /**
     * JUnit 4 builds a new instance of the class for every test method, so each test gets its own
     * server, which stop() ends afterwards.
     */
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    /**
     * True when at least one node's text equals the argument in full, since substring matching is
     * off by default. Collecting every match means a missing node yields false instead of throwing
     * as onNodeWithText would, so it can be polled inside waitUntil.
     */
    private fun visible(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The Robolectric application's vibrator, handed to ModernVibrationDriver so sense playback
     * has a device to drive.
     */
    private val vibrator = context.getSystemService(Vibrator::class.java)

    /** The chat's view models of [user] with [friend], as the factory builds them. */
    private fun chatModel(user: ChatUser, friend: ChatUser) = ChatViewModel(
        user.chatProfiles, ChatOpenUseCase(user.repository), ChatCloseUseCase(user.repository, user.chatProfiles),
        ChatLoadMessagesUseCase(user.repository), ChatSendMessageUseCase(user.repository), user.repository,
        ChatSaveLastReadMessageIdUseCase(user.repository), ChatUiHelpers(), SavedStateHandle(mapOf("friend_id" to friend.id)),
        PageStore(), AnalyticsChatTracker(AnalyticsManager(context)),
        object : BaseUseCase<Unit, Unit>() { override suspend fun execute(parameters: Unit) = user.refreshProfile() },
    )

    /**
     * Builds the level view model over the viewing user's profile, preferences and socket, with
     * the friend's id under the same "friend_id" key that the other two models use.
     */
    private fun levelModel(user: ChatUser, friend: ChatUser) = ChatLevelNotifyViewModel(
        ChatLevelRepositoryImpl(user.profile, user.preferences, user.socket), user.chatProfiles,
        ContextHolder(context), SavedStateHandle(mapOf("friend_id" to friend.id)),
    )

    // One store a file: a second one on the same file fails when it is read.
    private val theme by lazy { StoreThemeDataSource(context) }
    /**
     * Lazy, so only a test that builds a sense model opens this store. It is then opened once per
     * test instance, however many sense models that test builds.
     */
    private val vibrationSettings by lazy { StoreVibrationSettingDataSource(context) }

    /** The chat's sense animation view model, over the senses' data layer. */
    private fun senseModel(user: ChatUser, friend: ChatUser, chat: Boolean = false): ChatSenseAnimationControllerViewModel {
        // SenseData supplies the assets and flags the sense repository reads. The chat flag is
        // passed straight through, and only the third test sets it, for the sender's model.
        val data = SenseData(user, chat = chat)
        // A single Retrofit instance creates every API client that this model's repositories use.
        val retrofit = newGenerationRetrofit()
        // The theme store passed here is the same lazy instance given to the profile repository
        // below.
        val senses = SenseRepositoryImpl(
            DefaultMoodColorSource(user.moods), data.assets, SenseLayerBuilder(SenseMoodLayers()), SenseMoodLayers(), AnimationResultMapper(), user.auth,
            retrofit.create(SenseApi::class.java), user.profile, theme, DependencyHolder(data.flags), user.mappers, MoodEntityMapper(), DefaultEntityMapper(),
        )
        // This one profile repository feeds both ObserveProfileUseCase and the friends repository,
        // so both read the same profile data.
        val profiles = ProfileRepositoryImpl(
            user.mappers, user.auth, user.profile, RemoteProfileUpdateDataSource(retrofit.create(ProfileApi::class.java)),
            PeriodsDataSourceImpl(retrofit.create(PeriodsApi::class.java)), theme,
        )
        val friends = FriendsRepositoryImpl(
            user.auth, retrofit.create(FriendsApi::class.java), user.chatInfo, user.profile, user.mappers.profileMapper, ChatInfoConverterImpl(user.mappers), profiles,
        )
        // Vibration playback gets Dispatchers.Unconfined, so its coroutines start in the calling
        // thread and need no dispatcher that the test would have to drive. The two
        // RepositoryAdapters wrap the user's chat repository and the vibration settings store.
        return ChatSenseAnimationControllerViewModel(
            ObserveProfileUseCase(profiles), RepositoryCallAdapter(friends), ActionDelegate(user.repository), SendSenseAdapter(senses),
            SendSenseUseCase(senses), ChatReadNotificationUseCase(user.repository), RepositoryAdapter(user.repository),
            RepositoryAdapter(DependencyHolder(vibrationSettings)),
            VibrationActionPlayerImpl(ModernVibrationDriver(vibrator), Dispatchers.Unconfined), SavedStateHandle(mapOf("friend_id" to friend.id)),
        )
    }

    @Test
    fun theChatShowsTheFriendsMessageMarksItReadSendsTheReplyReachesALevelAndCloses() {
        // Each message counts 100 towards the level, so one from each side reaches level 1.
        val (alice, bob) = server.friends("alice@example.com", "bob@example.com", booster = 100.0)
        // resolveSenderName(bob.id) returns the value that openChat and sendMessage take, and that
        // bob's widget DAO is later loaded by. If it returns null, checkNotNull fails the test at
        // once.
        val chatId = runBlocking {
            checkNotNull(alice.repository.resolveSenderName(bob.id)).also {
                alice.repository.openChat(it)
                alice.repository.sendMessage(it, "hello bob")
            }
        }
        // All three models are built for bob with alice as the friend, so the screen shows bob's
        // side of the chat that alice has just written to.
        val viewModel = chatModel(bob, alice)
        val levels = levelModel(bob, alice)
        val senses = senseModel(bob, alice)
        compose.setContent {
            val navController = rememberNavController()
            NavHost(navController, "chat") {
                composable("chat") { ChatScreen(navController, viewModel, levels, senses) }
                // The popup route renders its config argument as plain text, so a level-up popup's
                // config string becomes a node that the substring search further down can find.
                dialog("universalPopup/{config}") { Text(it.arguments?.getString("config").orEmpty()) }
            }
        }

        // The first load gets a longer limit than the later waits, since it covers opening the
        // chat and fetching its messages.
        compose.waitUntil(15_000) { visible("hello bob") }
        // single() also asserts that alice's message made exactly one chat on the server.
        val chat = synchronized(server.state) { server.state.chats.single() }
        // Passes once bob's last-read mark, keyed by his numeric id, equals the id of the chat's
        // only message. If that id were 7, lastRead[bob] must become 7, which shows that opening
        // the screen alone sent the read mark. single() also checks that no reply exists yet.
        compose.waitUntil(10_000) { synchronized(server.state) { chat.lastRead[bob.id.toInt()] == chat.messages.single()["message_id"] } }

        // The input is found by its visible text "Write a message", and the button by "Send".
        compose.onNodeWithText("Write a message").performTextInput("hi alice")
        compose.onNodeWithText("Send").performClick()
        // Checks the server first, then the screen, so a failure shows whether sending or
        // displaying stopped.
        compose.waitUntil(10_000) { synchronized(server.state) { chat.messages.any { it["content"] == "hi alice" } } }
        compose.waitUntil(10_000) { visible("hi alice") }
        // Substring matching is needed because the popup's text is its whole config string, which
        // only contains "chat_level_up".
        compose.waitUntil(10_000) { compose.onAllNodesWithText("chat_level_up", substring = true).fetchSemanticsNodes().isNotEmpty() }

        // Closes through the view model instead of a tap. The wait passes once bob's database
        // holds a widget row for this chat id, with runBlocking running the suspend DAO call on
        // each poll.
        viewModel.onCloseClick()
        compose.waitUntil(10_000) { runBlocking { bob.database.getWidgetDao().load(chatId) } != null }
    }

    @Test
    fun aSensePickedInTheChatPlaysAndReachesTheFriendWhenItEnds() {
        val (alice, bob) = server.friends("alice@example.com", "bob@example.com")
        // Here alice views the chat and bob is the friend, the reverse of the first test.
        val (chat, levels, senses) = Triple(chatModel(alice, bob), levelModel(alice, bob), senseModel(alice, bob))
        // Assigned during composition and only read after setContent, when composition has run.
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            NavHost(navController, "chat") {
                composable("chat") { ChatScreen(navController, chat, levels, senses) }
            }
        }
        // What the chat's sense picker hands back.
        val caress = SenseMapper(alice.strings).toSenseModel(Sense.CARESS)
        // The back-stack entry's saved state is written on the main thread. The value is wrapped
        // in TimedValue with the current time, under the key that ChatScreen reads.
        compose.runOnUiThread {
            navController.currentBackStackEntry!!.savedStateHandle["result_chat_picked_sense"] = TimedValue(SenseResult("hi", caress), System.currentTimeMillis())
        }

        // It plays with its word over both moods and goes to the friend when it ends.
        compose.waitUntil(10_000) { visible("hi") }
        // Recomputed on every call, so each poll re-reads bob's unread senses from the server
        // under the lock.
        val unread = { synchronized(server.state) { server.state.unreadSenses(server.state.account(bob.token)) } }
        compose.waitUntil(20_000) { unread().isNotEmpty() }
        // single() requires exactly one unread sense for bob, and its type and message must match
        // the sense alice picked and the word "hi".
        assertEquals(Sense.CARESS.senseId to "hi", unread().single().let { it.senseType to it.message })
        // The word leaving the screen shows that the animation has ended after delivery.
        compose.waitUntil(10_000) { !visible("hi") }
    }

    @Test
    fun theFriendsSenseSentToTheChatPlaysWhenTheChatOpensAndIsThenMarkedRead() {
        // Bob sends and alice views, so her screen must play a sense she has not yet read.
        val (alice, bob) = server.friends("alice@example.com", "bob@example.com")
        // The chat is older than the sense: a message of the chat's first second counts as read.
        runBlocking { alice.repository.resolveSenderName(bob.id) }.also { Thread.sleep(1_000) }
        // Bob's model, built with the chat flag, calls profileSource with alice's id, the caress
        // id and the word "hey". This leaves exactly one unread sense for alice, which the next
        // lines check.
        runBlocking { senseModel(bob, alice, chat = true).profileSource(SendSenseUseCase.SenseParams(alice.id, Sense.CARESS.senseId, "hey", false, null)) }
        val unread = { synchronized(server.state) { server.state.unreadSenses(server.state.account(alice.token)) } }
        assertEquals(1, unread().size)
        // Alice's models with bob as the friend are built only after the sense exists, so it is
        // already waiting when the screen opens.
        val (chat, levels, senses) = Triple(chatModel(alice, bob), levelModel(alice, bob), senseModel(alice, bob))
        compose.setContent {
            val navController = rememberNavController()
            NavHost(navController, "chat") { composable("chat") { ChatScreen(navController, chat, levels, senses) } }
        }
        // The read mark goes out only when its animation ends (its word may be gone by then). Compose's waitUntil runs the
        // main looper only for conditions that read Compose, so this one runs it for the app while it waits on the server.
        compose.waitUntil(30_000) { visible("hey") }
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); unread().isEmpty() }
    }
}
