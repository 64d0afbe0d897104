package app.evrofen

import analytics5.AdjustAnalyticsClient
import analytics5.AnalyticsManager
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.belvania.BelvaNiaTabCallbacks
import app.belvania.data.BelvaNiaApi
import app.belvania.data.BelvaNiaRepositoryImpl
import app.belvania.data.RemoteBelvaNiaDataSource
import app.calsato.PositionedSenseTab
import app.calsato.SenseTabs
import app.data.paging.PageStore
import app.premium.PremiumStatusUseCase
import app.senses.SensesAnalyticsEventsImpl
import app.theme.StoreThemeDataSource
import app.util.DependencyHolder
import backend.BackendServer
import backend.newGenerationRetrofit
import belvania.DeleteBelvaNiaUseCase
import belvania.GetAllCustomSensesFlowUseCase
import billing.fakeStore
import calsato.domain.SetLastOpenTabUseCase
import com.mivelio.domain.models.SenseResult
import com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel
import com.mivelio.feature.calsaTo.ui.SensesPickerViewModel
import darkmode.data.ThemeRepositoryImpl
import domain.DarkThemePreferences
import domain.senses.GetEventTrackerPackUseCase
import friends.data.Friends
import friends.data.awaitMain
import home.screen.TimedValue
import inappnotifications.NotificationsManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import lasttab.LastOpenTabUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paywall.analytics.SubscriptionsAnalyticsEventsImpl
import sense.SenseData
import usecases.SensesRepositoryUseCase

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
        val data = SenseData(friends.alice)
        val analytics = AnalyticsManager(data.context)
        val notifications = NotificationsManagerImpl(friends.alice.strings, PageStore(), Dispatchers.Unconfined)
        val subscriptions = SubscriptionsAnalyticsEventsImpl(analytics, fakeStore(), AdjustAnalyticsClient(data.context))
        // The friend's last open pack is the warm one, open without purchases.
        runBlocking { SetLastOpenTabUseCase(data.tabs).execute(SetLastOpenTabUseCase.Input(friends.bob.id, 2)) }
        val picker = SensesPickerViewModel(
            SensesRepositoryUseCase(data.packs), notifications, SenseTabs,
            SensesAnalyticsEventsImpl(analytics, GetEventTrackerPackUseCase(data.packs), AdjustAnalyticsClient(data.context), Dispatchers.Unconfined),
            subscriptions, LastOpenTabUseCase(data.tabs), SetLastOpenTabUseCase(data.tabs), SavedStateHandle(mapOf("friend_id" to friends.bob.id)),
        )
        val custom = BelvaNiaRepositoryImpl(
            friends.alice.auth, RemoteBelvaNiaDataSource(newGenerationRetrofit().create(BelvaNiaApi::class.java)), DependencyHolder(friends.alice.mappers.senseMapper)
        )
        val customTab = BelvaNiaTabViewModel(
            GetAllCustomSensesFlowUseCase(custom), DeleteBelvaNiaUseCase(custom), PremiumStatusUseCase(data.premium), notifications, subscriptions,
            DarkThemePreferences(ThemeRepositoryImpl(StoreThemeDataSource(data.context))),
        )
        val callbacks = BelvaNiaTabCallbacks({}, {}, {}, {}, {}, {})
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            NavHost(navController, "home") {
                composable("home") {}
                composable("pick") { CalsaToScreen(navController, picker, customTab, false, callbacks) {} }
            }
        }
        compose.runOnUiThread { navController.navigate("pick") }
        awaitMain { picker.uiState.value != null }
        val warm = picker.uiState.value!!.senseTabs[2] as PositionedSenseTab
        assertEquals(2, picker.uiState.value!!.currentSenseTab)

        compose.onNodeWithText(warm.senses[1].title).performClick()
        // The view model's work runs on the main looper, the screen's on the test's frame clock.
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            navController.currentDestination?.route == "home"
        }
        val result = navController.currentBackStackEntry!!.savedStateHandle.get<TimedValue<SenseResult?>>("result_picked_sense")!!
        assertEquals(SenseResult(null, warm.senses[1]), result.value)
    }
}
