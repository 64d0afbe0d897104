/*
 * UI tests of the first-message sheet, driven by a real `ChatFirstMessageViewModel` whose hints
 * come from a fake `FlagProvider`. `storeOf` places the view model in a store that is provided as
 * `LocalViewModelStoreOwner`, so the screen resolves this exact instance. The main test collects
 * the view model's events on an unconfined scope to capture what gets submitted. It picks a hint,
 * waits for its message and presses Send. The other two tests set the hints to "[]" or "" and
 * check that a disabled Send button still shows. `observeString` reads `hints` at call time, so
 * `showsSendWith` assigns it before building the view model.
 */
package cf

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import androidx.navigation.compose.rememberNavController
import app.chat.data.ChatHintRepositoryImpl
import app.chat.data.ConfigChatHintsDataSource
import app.data.paging.PageStore
import app.remoteconfig.data.FlagProvider
import app.strings.StringProvider
import app.util.storeOf
import com.mivelio.wory.feature.chat.ui.firstMessage.ChatFirstMessageViewModel
import inappnotifications.NotificationsManagerImpl
import invite.ChatConfigUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import mapping.ChatHintMapper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first-message sheet with its view model over the remote config's hints. */
@RunWith(RobolectricTestRunner::class)
class ChatFirstMessageScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Two hints, each a title shown on the sheet plus the message that picking it fills in.
     */
    private var hints = """[{"title":"Hello","message":"Hello there!"},{"title":"Miss you","message":"I miss you"}]"""
    private val config = object : FlagProvider {
        override fun observeChanges() = flowOf(1.0)
        override fun observeBoolean(key: String) = flowOf(false)
        // Only the "android_chat_hints" key returns the hints JSON; every other string key gets
        // "".
        override fun observeString(key: String) = flowOf(if (key == "android_chat_hints") hints else "")
    }
    private val strings = object : StringProvider {
        // Resource strings come from the Robolectric application context; `format` joins its
        // arguments with ", ".
        override fun getString(resId: Int) = ApplicationProvider.getApplicationContext<android.content.Context>().getString(resId)
        override fun format(vararg args: Any) = args.joinToString()
    }

    @Test
    fun aPickedHintBecomesTheMessageThatIsSubmitted() {
        val viewModel = ChatFirstMessageViewModel(
            ChatConfigUseCase(ChatHintRepositoryImpl(ConfigChatHintsDataSource(config), ChatHintMapper())),
            NotificationsManagerImpl(strings, PageStore(), Dispatchers.Unconfined),
        )
        // The view model goes into its own store under its default key, where the screen's lookup
        // finds it.
        val owner = storeOf(viewModel)
        val submitted = mutableListOf<String>()
        // An unconfined collector starts at once on this thread, so the event emitted when Send is
        // clicked is already in `submitted` when the wait checks it.
        CoroutineScope(Dispatchers.Unconfined).launch { viewModel.events.collect { submitted += it } }
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { FirstMessageScreen(rememberNavController()) }
        }

        // Hints reach the screen through flows, so the test waits up to five seconds for a hint
        // title to appear.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Miss you").fetchSemanticsNodes().isNotEmpty() }
        // Before any hint is picked, Send is disabled.
        compose.onNodeWithText("Send").assertIsNotEnabled()
        compose.onNodeWithText("Miss you").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("I miss you").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Send").performClick()
        compose.waitUntil(5_000) { submitted.isNotEmpty() }
        // Exactly one event is expected, carrying the picked hint's message, not its title.
        assertEquals(listOf("I miss you"), submitted)
    }

    @Test
    fun withNoHintsTheSheetStillShowsItsSendButton() {
        // The app's default for the hints, before the remote config is fetched.
        showsSendWith("[]")
    }

    /**
     * A blank flag value, rather than a JSON array, must still be read as no hints instead of
     * breaking the sheet.
     */
    @Test
    fun anEmptyHintsFlagIsReadAsNoHints() = showsSendWith("")

    /**
     * Builds a fresh view model over the given hints and checks only that Send appears and stays
     * disabled.
     */
    private fun showsSendWith(hints: String) {
        this.hints = hints
        val viewModel = ChatFirstMessageViewModel(
            ChatConfigUseCase(ChatHintRepositoryImpl(ConfigChatHintsDataSource(config), ChatHintMapper())),
            NotificationsManagerImpl(strings, PageStore(), Dispatchers.Unconfined),
        )
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides storeOf(viewModel)) { FirstMessageScreen(rememberNavController()) }
        }

        // The wait ensures the sheet has composed before the enabled state is checked.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Send").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Send").assertIsNotEnabled()
    }
}
