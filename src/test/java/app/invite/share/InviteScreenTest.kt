/*
 * Drives InviteScreen with InviteScreenViewModel wired by hand from a ChatUser's auth and profile
 * and Retrofit clients of one instance, under Robolectric. The account's first name is set on the
 * server and pulled into the profile before the model is built, so the share text can carry it.
 * The test then waits for the model's link and checks three actions in turn. The share button
 * starts an activity whose text holds the name and link, the QR button navigates with the link as
 * an argument, and the meet-random button navigates with origin "partners hub". Each wait goes
 * through until(), which idles the main looper on every poll.
 */
package app.invite.share

import analytics5.AdjustAnalyticsClient
import analytics5.AnalyticsManager
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.chat.data.ChatUser
import app.data.paging.PageStore
import app.friends.ChatCallAdapter
import app.invite.RandomFriendApi
import app.invite.RandomFriendsDataSourceImpl
import app.invite.RandomFriendsRepositoryImpl
import app.partners.PartnerAnalyticsTracker
import app.periods.PeriodsApi
import app.periods.PeriodsDataSourceImpl
import app.theme.StoreThemeDataSource
import backend.BackendServer
import backend.newGenerationRetrofit
import com.mivelio.feature.invite.ui.inviteScreen.InviteScreenViewModel
import com.mivelio.wory.R
import inappnotifications.NotificationsManagerImpl
import invite.ChatConfigUseCase
import invite.data.InviteRepositoryImpl
import invite.data.InviteSyncApi
import invite.data.RemoteInviteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.ProfileApi
import profile.ProfileRepositoryImpl
import profile.RemoteProfileUpdateDataSource
import usecases.ObserveProfileUseCase

/** The invite screen over its view model and the data layer as AppComponent builds them. */
@RunWith(RobolectricTestRunner::class)
class InviteScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theServersLinkIsSharedWithTheUsersNameTheQrOpensOnItAndMeetRandomOpensFromTheHub() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val user = ChatUser(server, "alice@example.com")
        // The name is written straight into the server's account, and refreshProfile then pulls it
        // into the user's local profile.
        server.state.account(user.token).firstname = "Alice"
        runBlocking { user.refreshProfile() }
        val retrofit = newGenerationRetrofit()
        val model = InviteScreenViewModel(
            ObserveProfileUseCase(
                ProfileRepositoryImpl(
                    user.mappers, user.auth, user.profile, RemoteProfileUpdateDataSource(retrofit.create(ProfileApi::class.java)),
                    PeriodsDataSourceImpl(retrofit.create(PeriodsApi::class.java)), StoreThemeDataSource(context)
                )
            ),
            ChatConfigUseCase(InviteRepositoryImpl(user.auth, user.profile, RemoteInviteDataSource(retrofit.create(InviteSyncApi::class.java)))),
            ChatCallAdapter(RandomFriendsRepositoryImpl(user.auth, RandomFriendsDataSourceImpl(retrofit.create(RandomFriendApi::class.java)))),
            NotificationsManagerImpl(user.strings, PageStore(), Dispatchers.Unconfined),
            PartnerAnalyticsTracker(AnalyticsManager(context), AdjustAnalyticsClient(context)),
        )
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, "invite") {
                composable("invite") { InviteScreen(nav, model) }
                // These destinations have no content. Only their routes and arguments are checked.
                composable("shareQrInvite?link={link}") {}
                composable("meetWithRandom?origin={origin}") {}
            }
        }
        // On each poll it runs the pending main-looper work, where the view model's coroutines
        // run, before testing the condition. It allows up to 30 seconds.
        fun until(done: () -> Boolean) = compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); done() }
        until { model.uiState.value != null }
        val link = model.uiState.value!!.link
        // The link doubles as the assertion message, so a failure shows the value it got.
        assertTrue(link, link.startsWith("${server.url}open/"))

        compose.onNodeWithText(context.getString(R.string.share_invite_via_link)).performClick()
        // Passes once the share click has started an activity that Robolectric recorded.
        until { shadowOf(context).peekNextStartedActivity() != null }
        // The started intent carries the share intent inside it under EXTRA_INTENT.
        // nextStartedActivity also removes it from Robolectric's queue.
        val shared = shadowOf(context).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text must be the app's format string filled with the first name set above and
        // the same link.
        assertEquals(context.getString(R.string.invite_with_random_message_format, "Alice", link), shared.getStringExtra(Intent.EXTRA_TEXT))

        Thread.sleep(301) // the app's buttons drop a click within 300 ms of the last one
        compose.onNodeWithText(context.getString(R.string.share_invite_share_my_qr)).performClick()
        until { nav.currentDestination?.route == "shareQrInvite?link={link}" }
        assertEquals(link, nav.currentBackStackEntry!!.arguments!!.getString("link"))

        // Returns to the invite route before the next button, since the QR route has no content to
        // click.
        compose.runOnUiThread { nav.popBackStack() }
        Thread.sleep(301)
        compose.onNodeWithText(context.getString(R.string.share_invite_meet_random_button)).performClick()
        until { nav.currentDestination?.route == "meetWithRandom?origin={origin}" }
        // The origin argument records that the random-meet screen was opened from this hub.
        assertEquals("partners hub", nav.currentBackStackEntry!!.arguments!!.getString("origin"))
    }
}
