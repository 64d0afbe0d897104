/*
 * Renders HomeScreen for Alice with five view models wired by hand to repositories over the
 * BackendServer. It walks through the home onboarding, then checks the friends pager and the sense
 * count. Bob sends Alice one sense before anything is built, so the first load already holds it.
 * The test waits for the onboarding's skip button, presses it, waits for it to disappear and reads
 * the stored onboarding flag. It then waits for Bob's name and reads HomeViewModel's state
 * directly. One theme store, one in-app message manager and one onboarding store each back more
 * than one view model.
 */
package home.screen

import analytics3.MainScreenAnalytics
import analytics5.AnalyticsManager
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.compose.rememberNavController
import app.util.storeOf
import animations.AnimationResultMapper
import app.auth.usecase.ActionDelegate
import app.darkmode.ChangeThemeUseCase
import com.mivelio.feature.darkMode.ui.ThemeButtonViewModel
import darkmode.data.ThemeRepositoryImpl
import domain.DarkThemePreferences
import settings.SettingsAnalytics
import app.auth.usecase.DelegatingUseCase
import app.auth.usecase.ReloginUseCase
import app.chat.senses.SenseApi
import app.chat.senses.SenseLayerBuilder
import app.chat.senses.SenseMoodLayers
import app.chat.senses.SenseRepositoryImpl
import app.common.MoodEntityMapper
import app.data.notification.NotificationApi
import app.data.notification.NotificationsRepositoryImpl
import app.data.notification.RemoteNotificationsDataSource
import app.data.paging.PageStore
import app.friends.RefreshFriendChatInfoUseCase
import app.friends.RepositoryCallAdapter
import app.friends.RepositoryFlowAdapter
import app.friends.RepositoryQueryAdapter
import app.friends.SimpleUseCaseAdapter
import app.mapper.CompositeMapper
import app.mapper.DefaultEntityMapper
import app.mapper.DefaultNotificationsMapper
import app.mapper.SenseMapper
import app.mapper.TimelineMapper
import app.mood.DefaultMoodColorSource
import app.notifications.RefreshSenseNotificationsUseCase
import app.onboarding.analytics.OnboardingAnalyticsImpl
import app.onboarding.data.StoreOnboardingDataSource
import app.pack.PackMapperImpl
import app.periods.PeriodsApi
import app.periods.PeriodsDataSourceImpl
import app.permission.SetPermissionRequestedUseCase
import app.permission.data.PermissionRequestRepositoryImpl
import app.permission.data.StorePermissionRequestDataSource
import app.theme.StoreThemeDataSource
import app.timeline.RemoteTimelineDataSource
import app.timeline.TimelineApi
import app.timeline.TimelineRepositoryImpl
import app.ui.username.UsernameLabelProvider
import app.util.DependencyHolder
import app.vibe.Sense
import backend.BackendServer
import backend.newGenerationRetrofit
import chat.analytics.AnalyticsChatTracker
import com.mivelio.feature.home.ui.HomeViewModel
import com.mivelio.feature.permission.ui.RequestPushPermissionViewModel
import com.mivelio.feature.specialEvents.ui.SpecialEventViewModel
import com.mivelio.onboarding.home.ui.pages.HomeOnbordingViewModel
import com.mivelio.wory.R
import domain.base.BaseUseCase
import friends.data.Friends
import inappnotifications.NotificationsManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import onboarding.SetHomeOnboardingSeenUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.ProfileApi
import profile.ProfileRepositoryImpl
import profile.RemoteProfileUpdateDataSource
import specialevents.data.RemoteEventInfoApi
import sense.SenseData
import session.SyncLocalDateUseCase
import specialevents.data.RemoteEventInfoDataSource
import specialevents.data.SpecialEventRepositoryImpl
import mapper.EventDtoMapper
import usecase.ListenHomeStatesUseCase
import usecase.RefreshAvatarsUseCase
import usecases.ObserveProfileUseCase
import zone.ZoneProvider
import java.io.File
import java.time.Duration
import mood.data.MoodData

/** The home route's screen with its view models as the factory builds them, for Alice at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val compose = createComposeRule()
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun homeShowsTheFriendAndTheSenseScoreUnderTheOnboardingUntilItIsSkipped() {
        val friends = Friends(server)
        val alice = friends.alice
        // Sent from Bob's server account to Alice's id. Its count is asserted as 1 at the end.
        server.state.sendSense(server.state.account(friends.bob.token), alice.id.toInt(), Sense.HUG.senseId, "hi", null)
        val data = SenseData(alice)
        val context = data.context
        val strings = alice.strings
        val retrofit = newGenerationRetrofit()
        // This single theme store is passed to the profile, sense and theme repositories, so they
        // all read and write one store.
        val theme = StoreThemeDataSource(context)
        // Each mapping role gets its own SenseMapper, all over Alice's strings.
        val mapper = CompositeMapper(
            alice.mappers.profileMapper, alice.moods, SenseMapper(strings), TimelineMapper(alice.moods, SenseMapper(strings)), DefaultNotificationsMapper(SenseMapper(strings))
        )
        val profiles = ProfileRepositoryImpl(
            mapper, alice.auth, alice.profile, RemoteProfileUpdateDataSource(retrofit.create(ProfileApi::class.java)),
            PeriodsDataSourceImpl(retrofit.create(PeriodsApi::class.java)), theme,
        )
        // Timeline and notifications share Alice's auth and the composite mapper with the profile
        // repository.
        val timeline = TimelineRepositoryImpl(alice.auth, RemoteTimelineDataSource(retrofit.create(TimelineApi::class.java)), mapper)
        val notifications = NotificationsRepositoryImpl(alice.auth, RemoteNotificationsDataSource(retrofit.create(NotificationApi::class.java)), alice.profile, mapper)
        // Dispatchers.Unconfined runs work at once in the calling thread until its first
        // suspension. The same manager goes to HomeViewModel, SpecialEventViewModel and
        // ThemeButtonViewModel.
        val messages = NotificationsManagerImpl(strings, PageStore(), Dispatchers.Unconfined)
        val analytics = AnalyticsManager(context)
        // Kept in its own value as well as in the list, so its uiState can be read at the end.
        val home = HomeViewModel(
            ReloginUseCase(profiles, timeline, friends.repository), ObserveProfileUseCase(profiles),
            RefreshAvatarsUseCase(friends.repository), SyncLocalDateUseCase(notifications), ListenHomeStatesUseCase(timeline),
            RefreshSenseNotificationsUseCase(notifications), RefreshFriendChatInfoUseCase(friends.repository), ZoneProvider(),
            messages, MainScreenAnalytics(analytics), AnalyticsChatTracker(analytics), PageStore(),
        )
        val events = SpecialEventRepositoryImpl(alice.auth, RemoteEventInfoDataSource(retrofit.create(RemoteEventInfoApi::class.java)), alice.profile, EventDtoMapper())
        val senses = SenseRepositoryImpl(
            DefaultMoodColorSource(alice.moods), data.assets, SenseLayerBuilder(SenseMoodLayers()), SenseMoodLayers(), AnimationResultMapper(), alice.auth,
            retrofit.create(SenseApi::class.java), alice.profile, theme, DependencyHolder(data.flags), alice.mappers,
            MoodEntityMapper(), DefaultEntityMapper(),
        )
        // Only MoodData's packs are used. Its members are lazy, so its mood and profile
        // repositories are never built here.
        val packs = MoodData(alice).packs
        // The same holder feeds the onboarding view model's query and set-seen use cases and the
        // read after the skip, so all three see one store. That store is kept in a file under the
        // app's files directory.
        val onboarding = DependencyHolder(StoreOnboardingDataSource(PreferenceDataStoreFactory.create { File(context.filesDir, "onboarding.preferences_pb") }))
        val themes = ThemeRepositoryImpl(theme)
        val pushRequests = PermissionRequestRepositoryImpl(StorePermissionRequestDataSource(context))
        // Five view models: home, special events, home onboarding, theme button and push
        // permission request.
        val models = listOf(
            home,
            SpecialEventViewModel(ActionDelegate(events), DelegatingUseCase(events), messages),
            HomeOnbordingViewModel(
                RepositoryQueryAdapter(onboarding), SetHomeOnboardingSeenUseCase(onboarding), RepositoryCallAdapter(profiles),
                DelegatingUseCase(senses), SimpleUseCaseAdapter(data.packs), RepositoryFlowAdapter(packs),
                PackMapperImpl(UsernameLabelProvider()), OnboardingAnalyticsImpl(analytics),
            ),
            ThemeButtonViewModel(ChangeThemeUseCase(themes), SettingsAnalytics(analytics), DarkThemePreferences(themes), messages),
            RequestPushPermissionViewModel(
                object : BaseUseCase<Unit, Boolean>() {
                    // Reads whether push permission was already requested. The anonymous use case
                    // adapts the repository call to BaseUseCase.
                    override suspend fun execute(parameters: Unit) = pushRequests.getPushRequested()
                },
                SetPermissionRequestedUseCase(pushRequests),
            ),
        )
        // The screen takes its view models from this owner through LocalViewModelStoreOwner.
        val owner = storeOf(*models.toTypedArray())
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { HomeScreen(rememberNavController()) }
        }
        // Polls for up to 30 seconds and throws a timeout when the condition never holds.
        fun settle(done: () -> Boolean) = compose.waitUntil(30_000) {
            // The onboarding's steps wait on the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()
        }
        val skip = context.getString(R.string.onborading_skip)
        // The skip button appears once the onboarding has loaded, and clicking it is expected to
        // remove it.
        settle { compose.onAllNodesWithText(skip).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(skip).performClick()
        // Waiting for the button to vanish ensures the skip has been handled before the flag is
        // read.
        settle { compose.onAllNodesWithText(skip).fetchSemanticsNodes().isEmpty() }
        // A fresh adapter over the same onboarding holder. first takes the flow's current value,
        // which must be false after the skip.
        assertEquals(false, runBlocking { RepositoryQueryAdapter(onboarding)(Unit).first() })

        // Bob on the friends pager, and his sense counted.
        settle { compose.onAllNodesWithText("bob").fetchSemanticsNodes().isNotEmpty() }
        // The non-null assertion fails if the state has not been set. One entry matches the single
        // sense Bob sent.
        assertEquals(1, home.uiState.value!!.senseNotifications.size)
    }
}
