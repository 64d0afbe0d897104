package app.settings

import analytics5.AnalyticsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.auth.SignInApp
import app.auth.usecase.LogoutUseCase
import app.data.notification.NotificationsRepositoryImpl
import app.data.notification.RemoteNotificationsDataSource
import app.data.notification.NotificationApi
import app.settings.language.LanguagePickerScreen
import app.util.DependencyHolder
import app.util.ViewModelFactoryBase
import backend.BackendServer
import backend.signUp
import campaign.analytics.CampaignTrackerImpl
import com.mivelio.feature.settings.ui.language.LanguagePickerViewModel
import com.mivelio.feature.settings.ui.modal.SettingModalViewModel
import com.mivelio.feature.universalPopup.ui.UniversalPopupViewModel
import data.sessions.PrefsSessionsCountDataSource
import java.util.Locale
import kotlinx.coroutines.runBlocking
import language.SetLanguageUseCase
import language.store.StoreLanguageHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import popup.UniversalPopup
import popup.UniversalPopupConfig
import profile.CachedProfileDataSource
import profile.ProfileDataSourceImpl
import settings.SettingsAnalytics

/** The settings sheet, the language picker and the universal popup, as the nav graph places them. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val server = BackendServer.start()
    private val app = SignInApp(server)
    private val locale = Locale.getDefault()

    @After
    fun stop() {
        server.stop()
        Locale.setDefault(locale)
    }

    private fun idleUntil(done: () -> Boolean) =
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    @Test
    fun aUniversalPopupShowsItsConfigAndItsButtonOpensTheLinkAndCloses() {
        val config = UniversalPopupConfig("spring", "Spring sale", "Half off for a week", null, "Open the sale", "https://app.example/spring")
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, "home") {
                composable("home") {}
                composable("universalPopup/{config}") {
                    UniversalPopup(nav, viewModel { UniversalPopupViewModel(CampaignTrackerImpl(AnalyticsManager(app.context)), createSavedStateHandle()) })
                }
            }
        }
        compose.runOnIdle { nav.navigate(ViewModelFactoryBase.popupRoute(config)) }

        compose.onNodeWithText("Spring sale").assertExists()
        compose.onNodeWithText("Half off for a week").assertExists()
        compose.onNodeWithText("Open the sale").performClick()
        idleUntil { nav.currentDestination?.route == "home" }
        val opened = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://app.example/spring"), opened.action to opened.data)
    }

    @Test
    fun thePickedLanguageIsStored() {
        val model = LanguagePickerViewModel(SetLanguageUseCase(StoreLanguageHolder(app.context)))
        androidx.compose.runtime.Recomposer.runningRecomposers.value.forEach { System.err.println("DEBUGRC " + it + " " + it.hasPendingWork) }
        System.err.println("DEBUGRC count " + androidx.compose.runtime.Recomposer.runningRecomposers.value.size)
        Thread { Thread.sleep(20000); androidx.compose.runtime.Recomposer.runningRecomposers.value.forEach { System.err.println("DEBUGRC2 " + it + " " + it.hasPendingWork) }; System.err.println("DEBUGRC2 snapshot " + androidx.compose.runtime.snapshots.Snapshot.current) }.start()
        compose.setContent { LanguagePickerScreen(rememberNavController(), model) }

        compose.onNodeWithText("日本語").performClick()
        val stored = app.context.getSharedPreferences("StoreLanguageDataSource", Context.MODE_PRIVATE)
        idleUntil { stored.getString("language", null) == "ja" }
    }

    @Test
    fun loggingOutFromTheSheetEndsTheSessionAndLeavesTheSheet() {
        runBlocking { app.auth.setApiToken(app.api.signUp(server, "kim@example.com")); app.profileRepository.refreshProfile() }
        val notifications = NotificationsRepositoryImpl(
            app.auth, RemoteNotificationsDataSource(app.retrofit.create(NotificationApi::class.java)),
            CachedProfileDataSource(app.context, ProfileDataSourceImpl(app.mapper)), app.mapper,
        )
        val logout = LogoutUseCase(app.authRepository, notifications, DependencyHolder(PrefsSessionsCountDataSource(app.context)), app.profileRepository)
        val model = SettingModalViewModel(logout, app.notifications, SettingsAnalytics(AnalyticsManager(app.context)))
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, "setting") {
                composable("setting") { settingsModalScreen(nav, model) }
                composable("home") {}
            }
        }

        compose.onNodeWithText("Log out").performClick()
        idleUntil { nav.currentDestination?.route == "home" }
        assertFalse(runBlocking { app.authRepository.isAuthorized() })
    }
}
