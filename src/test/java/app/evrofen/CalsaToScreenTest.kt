/*
 * Checks that CalsaToScreen, shown on a "pick" route above an empty "home" route, hands the tapped
 * sense back to home as its result. SensePickers builds the picker and custom-tab view models over
 * the senses' data layer for a Friends pair on the server. The friend's last open tab is stored
 * before the picker is built, so its first state opens on tab 2. After the tap the test waits for
 * navigation to return to "home", then reads the result from home's savedStateHandle under
 * "result_picked_sense".
 */
package app.evrofen

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.belvania.BelvaNiaTabCallbacks
import app.calsato.PositionedSenseTab
import backend.BackendServer
import calsato.domain.SetLastOpenTabUseCase
import com.mivelio.domain.models.SenseResult
import friends.data.Friends
import friends.data.awaitMain
import home.screen.TimedValue
import kotlinx.coroutines.runBlocking
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sense.SensePickers

/** The sense picker as the friend screen shows it, over the senses' data layer at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CalsaToScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun aTappedSenseGoesBackToTheScreenBelowAsItsResult() {
        val friends = Friends(server)
        val models = SensePickers(friends)
        // The friend's last open pack is the warm one, open without purchases.
        runBlocking { SetLastOpenTabUseCase(models.data.tabs).execute(SetLastOpenTabUseCase.Input(friends.bob.id, 2)) }
        // The picker gets bob's id under "friend_id", the same id whose last tab was stored above.
        val picker = models.picker(SavedStateHandle(mapOf("friend_id" to friends.bob.id)))
        val customTab = models.customTab()
        // Six no-op callbacks, so no tab action leaves the screen.
        val callbacks = BelvaNiaTabCallbacks({}, {}, {}, {}, {}, {})
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            NavHost(navController, "home") {
                composable("home") {}
                composable("pick") { CalsaToScreen(navController, picker, customTab, false, callbacks) {} }
            }
        }
        // Navigating on the UI thread leaves "home" under "pick", so popping the picker returns
        // there.
        compose.runOnUiThread { navController.navigate("pick") }
        awaitMain { picker.uiState.value != null }
        // The cast fails the test if tab 2 is not a positioned tab.
        val warm = picker.uiState.value!!.senseTabs[2] as PositionedSenseTab
        assertEquals(2, picker.uiState.value!!.currentSenseTab)

        // Taps the tab's second sense by its displayed title.
        compose.onNodeWithText(warm.senses[1].title).performClick()
        // The view model's work runs on the main looper, the screen's on the test's frame clock.
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            navController.currentDestination?.route == "home"
        }
        // Once back on "home", the current entry is home's. Its saved result holds no word, since
        // the sense was picked without one.
        val result = navController.currentBackStackEntry!!.savedStateHandle.get<TimedValue<SenseResult?>>("result_picked_sense")!!
        assertEquals(SenseResult(null, warm.senses[1]), result.value)
    }
}
