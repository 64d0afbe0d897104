/*
 * Renders FriendScreen with a ViewModelStoreOwner holding view models built by hand over Alice's
 * friends repository and the sense fixtures. It opens the profile tab, presses the ask-mood button
 * and checks that Bob's account on the BackendServer receives the request. The screen takes its
 * view models from the owner supplied through LocalViewModelStoreOwner. Each settle call runs the
 * main looper while polling, so every step waits for the previous one's result. A new
 * BackendServer is started for each test instance and stopped after the test.
 */
package friends

import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.rememberNavController
import app.util.storeOf
import app.analytics.ReportEventsImpl
import app.analytics.mood.AskMoodAnalytics
import app.auth.usecase.CommandDelegate
import app.belvania.analytics.BelvaNiaAnalytics
import app.chat.ChatHintRepository
import app.chat.ChatProfileReader
import app.friends.AskMoodUseCase
import app.friends.RepositoryCallAdapter
import app.premium.PremiumStatusUseCase
import backend.BackendServer
import belvania.AddBelvaNiaUseCase
import belvania.DeleteBelvaNiaUseCase
import com.mivelio.feature.belvaNia.ui.create.BelvaNiaCreateViewModel
import domain.SensesRepository
import belvania.GetAllCustomSensesFlowUseCase
import chat.analytics.AnalyticsChatTracker
import com.mivelio.feature.askMood.ui.AskMoodViewModel
import com.mivelio.feature.belvaNia.ui.BelvaNiaSubScreenViewModel
import com.mivelio.wory.R
import com.mivelio.wory.feature.chat.ui.enter.ChatEnterButtonViewModel
import com.mivelio.wory.ui.friend.FriendsScreenViewModel
import com.mivelio.wory.ui.friend.profile.FriendProfileViewModel
import friends.data.Friends
import friends.data.throwing
import invite.ChatConfigUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sense.SensePickers
import zone.ZoneProvider

/** The pick_sense route's screen with its view models as the factory builds them, at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FriendScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theProfileTabShowsTheFriendAndAsksForTheirMood() {
        val friends = Friends(server)
        val senses = SensePickers(friends)
        // One route handle carrying Bob's id is shared by FriendsScreenViewModel and the sense
        // picker, so both work on the same friend.
        val route = SavedStateHandle(mapOf("friend_id" to friends.bob.id))
        // Collaborators built by throwing() throw an error naming the called method. Any
        // chat-hint, chat-profile or SensesRepository call made on this path therefore surfaces as
        // an error.
        val models = listOf(
            FriendsScreenViewModel(route),
            FriendProfileViewModel(RepositoryCallAdapter(friends.repository), ZoneProvider(), ReportEventsImpl(senses.analytics)),
            AskMoodViewModel(AskMoodUseCase(friends.repository), senses.notifications, AskMoodAnalytics(senses.analytics)),
            ChatEnterButtonViewModel(
                ChatConfigUseCase(throwing<ChatHintRepository>()), CommandDelegate(throwing<ChatProfileReader>()), ChatConfigUseCase(throwing<ChatHintRepository>()),
                RepositoryCallAdapter(friends.repository), friends.alice.strings, senses.notifications, AnalyticsChatTracker(senses.analytics),
            ),
            senses.picker(route),
            senses.customTab(),
            BelvaNiaSubScreenViewModel(),
            BelvaNiaCreateViewModel(
                SensesRepository(throwing()), GetAllCustomSensesFlowUseCase(senses.custom), PremiumStatusUseCase(senses.data.premium), AddBelvaNiaUseCase(senses.custom),
                DeleteBelvaNiaUseCase(senses.custom), senses.notifications, BelvaNiaAnalytics(senses.analytics), senses.subscriptions, senses.notifications,
            ),
        )
        // The wizard's animations aren't loaded here.
        val owner = storeOf(*models.toTypedArray())
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { FriendScreen(rememberNavController()) }
        }
        // waitUntil gives up with a timeout exception after 30 seconds. Each poll first runs the
        // main looper's pending tasks, so collected flows can update the tree.
        fun settle(done: () -> Boolean) = compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            done()
        }
        // The tab must exist before the click, since onNodeWithText fails unless exactly one node
        // matches.
        settle { compose.onAllNodesWithText(senses.data.context.getString(R.string.tab_profile)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(senses.data.context.getString(R.string.tab_profile)).performClick()
        settle { compose.onAllNodesWithText("bob").fetchSemanticsNodes().isNotEmpty() }
        // The label is matched in upper case, and index 0 picks the first of possibly several
        // matching nodes.
        compose.onAllNodesWithText(senses.data.context.getString(R.string.sense_ask_mood).uppercase())[0].performClick()
        settle { server.state.account(friends.bob.token).notifications.isNotEmpty() }
        // single also fails when the request produced more than one notification.
        assertEquals("ask_mood", server.state.account(friends.bob.token).notifications.single()["type"])
    }
}
