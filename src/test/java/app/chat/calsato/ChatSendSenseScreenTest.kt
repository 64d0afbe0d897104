/*
 * Runs the chat's sense picker screen inside a NavHost, with its view models supplied by a
 * ViewModelStoreOwner from storeOf rather than created by the screen. The friend's last open tab
 * is stored first, so opening the picker should select it. Tapping a sense's title then pops back
 * to "chat" and leaves the picked sense in that entry's SavedStateHandle. The senses' data comes
 * from SensePickers over the Friends set up on the server.
 */
package app.chat.calsato

import analytics5.AdjustAnalyticsClient
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.calsato.PositionedSenseTab
import app.calsato.SenseTabs
import app.senses.SensesAnalyticsEventsImpl
import app.util.storeOf
import backend.BackendServer
import calsato.domain.SetLastOpenTabUseCase
import com.mivelio.domain.models.SenseResult
import com.mivelio.feature.belvaNia.ui.BelvaNiaSubScreenViewModel
import com.mivelio.wory.feature.chat.ui.calsaTo.ChatSendSenseViewModel
import domain.senses.GetEventTrackerPackUseCase
import friends.GetFriendUseCase
import friends.data.Friends
import friends.data.awaitMain
import home.screen.TimedValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import lasttab.LastOpenTabUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sense.SensePickers
import usecases.SensesRepositoryUseCase

/** The chat's sense picker with its view models as the route takes them, over the senses' data at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatSendSenseScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theFriendsLastPackOpensAndATappedSenseGoesBackToTheChatAsItsResult() {
        val friends = Friends(server)
        val senses = SensePickers(friends)
        val data = senses.data
        // The friend's last open pack is the warm one, open without purchases.
        runBlocking { SetLastOpenTabUseCase(data.tabs).execute(SetLastOpenTabUseCase.Input(friends.bob.id, 2)) }
        // The friend's id goes in under "friend_id", as the route argument would.
        // Dispatchers.Unconfined runs the analytics work inline.
        val picker = ChatSendSenseViewModel(
            SensesRepositoryUseCase(data.packs), GetFriendUseCase(friends.repository), LastOpenTabUseCase(data.tabs),
            SetLastOpenTabUseCase(data.tabs), senses.notifications, SenseTabs,
            SensesAnalyticsEventsImpl(senses.analytics, GetEventTrackerPackUseCase(data.packs), AdjustAnalyticsClient(data.context), Dispatchers.Unconfined),
            SavedStateHandle(mapOf("friend_id" to friends.bob.id)),
        )
        // One store holds the picker, the custom tab model and the sub-screen model, so the
        // screen's view model lookups through LocalViewModelStoreOwner find these instances.
        val owner = storeOf(picker, senses.customTab(), BelvaNiaSubScreenViewModel())
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            NavHost(navController, "chat") {
                composable("chat") {}
                composable("chatCalsaTo") {
                    CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { ChatSendSenseScreen(navController) }
                }
            }
        }
        // The picker is pushed on top of "chat" from the UI thread, so going back lands on "chat".
        compose.runOnUiThread { navController.navigate("chatCalsaTo") }
        awaitMain { picker.stateFlow.value != null }
        // Tab index 2 is the one stored above; the cast fails the test if it isn't a
        // PositionedSenseTab.
        val warm = picker.stateFlow.value!!.senseTabs[2] as PositionedSenseTab
        assertEquals(2, picker.stateFlow.value!!.currentSenseTab)

        // Taps the second sense of that tab, found by its title text.
        compose.onNodeWithText(warm.senses[1].title).performClick()
        // Idles the main looper on each check so the pop back can run.
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            navController.currentDestination?.route == "chat"
        }
        // The chat entry receives the result under "result_chat_picked_sense", wrapped in
        // TimedValue; it must be a SenseResult with a null first field and the tapped sense.
        val result = navController.currentBackStackEntry!!.savedStateHandle.get<TimedValue<SenseResult?>>("result_chat_picked_sense")!!
        assertEquals(SenseResult(null, warm.senses[1]), result.value)
    }
}
