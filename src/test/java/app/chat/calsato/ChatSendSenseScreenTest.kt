package app.chat.calsato

import analytics5.AdjustAnalyticsClient
import analytics5.AnalyticsManager
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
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
import com.mivelio.feature.belvaNia.ui.BelvaNiaSubScreenViewModel
import com.mivelio.feature.belvaNia.ui.BelvaNiaTabViewModel
import com.mivelio.wory.feature.chat.ui.calsaTo.ChatSendSenseViewModel
import darkmode.data.ThemeRepositoryImpl
import domain.DarkThemePreferences
import domain.senses.GetEventTrackerPackUseCase
import friends.GetFriendUseCase
import friends.data.Friends
import friends.data.awaitMain
import home.screen.TimedValue
import inappnotifications.NotificationsManagerImpl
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
import paywall.analytics.SubscriptionsAnalyticsEventsImpl
import sense.SenseData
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
        val data = SenseData(friends.alice)
        val analytics = AnalyticsManager(data.context)
        val notifications = NotificationsManagerImpl(friends.alice.strings, PageStore(), Dispatchers.Unconfined)
        // The friend's last open pack is the warm one, open without purchases.
        runBlocking { SetLastOpenTabUseCase(data.tabs).execute(SetLastOpenTabUseCase.Input(friends.bob.id, 2)) }
        val picker = ChatSendSenseViewModel(
            SensesRepositoryUseCase(data.packs), GetFriendUseCase(friends.repository), LastOpenTabUseCase(data.tabs),
            SetLastOpenTabUseCase(data.tabs), notifications, SenseTabs,
            SensesAnalyticsEventsImpl(analytics, GetEventTrackerPackUseCase(data.packs), AdjustAnalyticsClient(data.context), Dispatchers.Unconfined),
            SavedStateHandle(mapOf("friend_id" to friends.bob.id)),
        )
        val custom = BelvaNiaRepositoryImpl(
            friends.alice.auth, RemoteBelvaNiaDataSource(newGenerationRetrofit().create(BelvaNiaApi::class.java)), DependencyHolder(friends.alice.mappers.senseMapper)
        )
        val customTab = BelvaNiaTabViewModel(
            GetAllCustomSensesFlowUseCase(custom), DeleteBelvaNiaUseCase(custom), PremiumStatusUseCase(data.premium), notifications,
            SubscriptionsAnalyticsEventsImpl(analytics, fakeStore(), AdjustAnalyticsClient(data.context)),
            DarkThemePreferences(ThemeRepositoryImpl(StoreThemeDataSource(data.context))),
        )
        // The screen takes its view models from the store, where the route's factory puts them.
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        val models = ViewModelProvider(owner, viewModelFactory {
            initializer { picker }
            initializer { customTab }
            initializer { BelvaNiaSubScreenViewModel() }
        })
        models[ChatSendSenseViewModel::class.java]; models[BelvaNiaTabViewModel::class.java]; models[BelvaNiaSubScreenViewModel::class.java]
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
        compose.runOnUiThread { navController.navigate("chatCalsaTo") }
        awaitMain { picker.stateFlow.value != null }
        val warm = picker.stateFlow.value!!.senseTabs[2] as PositionedSenseTab
        assertEquals(2, picker.stateFlow.value!!.currentSenseTab)

        compose.onNodeWithText(warm.senses[1].title).performClick()
        compose.waitUntil(30_000) {
            shadowOf(Looper.getMainLooper()).idle()
            navController.currentDestination?.route == "chat"
        }
        val result = navController.currentBackStackEntry!!.savedStateHandle.get<TimedValue<SenseResult?>>("result_chat_picked_sense")!!
        assertEquals(SenseResult(null, warm.senses[1]), result.value)
    }
}
