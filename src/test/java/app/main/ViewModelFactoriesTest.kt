/*
 * Checks that hiltViewModel on a navigation entry gets a FriendsScreenViewModel built from that
 * route's arguments. HiltActivity subclasses the generated Hilt base so the activity is injected
 * from App's component. A NavHost is set on it, the test navigates to "pick_sense/42?reply=true",
 * and the composed destination stores the model's first state for comparison.
 */
package app.main

import androidx.activity.compose.setContent
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.mivelio.wory.App
import friends.FriendScreenState
import com.mivelio.wory.Hilt_MainActivity
import com.mivelio.wory.ui.friend.FriendsScreenViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import com.mivelio.wory.stopApp

/** An activity as Hilt's generated base makes it, as MainActivity is. */
class HiltActivity : Hilt_MainActivity()

/** The view models that hiltViewModel() gets on a route's back-stack entry, from the app's factories. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ViewModelFactoriesTest {
    @After
    fun stop() = stopApp()

    @Test
    fun aRoutesViewModelComesFromTheFactoryWithItsArguments() {
        // setup() takes the activity through create, start and resume, so setContent can compose
        // on it.
        val activity = Robolectric.buildActivity(HiltActivity::class.java).setup().get()
        var state: FriendScreenState? = null
        lateinit var nav: NavHostController
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, "start") {
                composable("start") {}
                composable("pick_sense/{friend_id}?reply={reply}") { state = hiltViewModel<FriendsScreenViewModel>().state.value }
            }
        }
        // Runs the first composition, which assigns nav and sets the graph before navigate is
        // called.
        ShadowLooper.idleMainLooper()
        nav.navigate("pick_sense/42?reply=true")
        // Composes the new destination, which builds the view model and records its state.
        ShadowLooper.idleMainLooper()
        // The friend id arrives as the string "42", while reply is parsed into the boolean true.
        assertEquals("42" to true, state?.let { it.friendId to it.reply })
    }
}
