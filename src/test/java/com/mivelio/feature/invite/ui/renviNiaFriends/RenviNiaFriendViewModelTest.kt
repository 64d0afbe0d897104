/*
 * Runs the meet-a-random-friend flow for three users at once, each a Searcher with its own server
 * account, gender, repositories and RenviNiaFriendViewModel. All three share one theme store.
 * submit() presses the button and waits for exactly one event from that searcher's view model.
 * Alice, female, turns on changeMyGenderValue and searches; Bob, male, then searches and neither
 * is matched. Carol, female, then searches and becomes Alice's friend, which ends the search for
 * both of them while Bob keeps waiting.
 */
package com.mivelio.feature.invite.ui.renviNiaFriends

import analytics5.AdjustAnalyticsClient
import analytics5.AnalyticsManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.chat.data.ChatUser
import app.data.paging.PageStore
import app.invite.RandomFriendApi
import app.invite.RandomFriendsDataSourceImpl
import app.invite.RandomFriendsRepositoryImpl
import app.invite.random.SearchForRandomFriendUseCase
import app.partners.PartnerAnalyticsTracker
import app.periods.PeriodsApi
import app.periods.PeriodsDataSourceImpl
import app.theme.StoreThemeDataSource
import backend.BackendServer
import backend.newGenerationRetrofit
import friends.data.awaitMain
import inappnotifications.NotificationsManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ProfileApi
import profile.ProfileRepositoryImpl
import profile.RemoteProfileUpdateDataSource
import usecases.ObserveProfileUseCase

/** The meet-a-random-friend view model of several users, over the data layer as AppComponent builds it. */
@RunWith(RobolectricTestRunner::class)
class RenviNiaFriendViewModelTest {
    /**
     * A new server for each test method.
     */
    private val server = BackendServer.start()
    // One theme store for both searchers, as the app has one (two DataStores on one file fail).
    private val theme by lazy { StoreThemeDataSource(ApplicationProvider.getApplicationContext()) }

    @After
    fun stop() = server.stop()

    /**
     * Declared inner so each searcher can reach the test's server and the shared theme.
     */
    private inner class Searcher(email: String, gender: String) {
        // The gender is written on the server account before the view model or any search exists.
        val user = ChatUser(server, email).also { server.state.account(it.token).gender = gender }
        private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        private val retrofit = newGenerationRetrofit()
        // Kept as a property so that searching can ask the same repository the view model searches
        // through.
        val searches = RandomFriendsRepositoryImpl(user.auth, RandomFriendsDataSourceImpl(retrofit.create(RandomFriendApi::class.java)))
        val model = RenviNiaFriendViewModel(
            ObserveProfileUseCase(
                ProfileRepositoryImpl(
                    user.mappers, user.auth, user.profile, RemoteProfileUpdateDataSource(retrofit.create(ProfileApi::class.java)),
                    PeriodsDataSourceImpl(retrofit.create(PeriodsApi::class.java)), theme
                )
            ),
            SearchForRandomFriendUseCase(searches), NotificationsManagerImpl(user.strings, PageStore(), Dispatchers.Unconfined),
            PartnerAnalyticsTracker(AnalyticsManager(context), AdjustAnalyticsClient(context)), SavedStateHandle(mapOf("origin" to "partners hub")),
        )
        // Declared before init, so it is already 0 when the collector starts counting events.
        private var sent = 0

        init {
            // Init blocks run after the property initializers above them, so model exists when the
            // collector is launched.
            model.viewModelScope.launch { model.events.collect { sent++ } }
        }

        /** Submits the search as the screen's button does, and waits for the "request sent" popup. */
        fun submit() {
            model.onSubmit()
            // Waits until one event arrives; the assertion then fails if a second has already
            // come.
            awaitMain { sent == 1 }
            assertEquals(1, sent)
        }

        // Read straight from the server state, with ids as strings so they can be compared with
        // ChatUser ids.
        val friends get() = server.state.friends(server.state.account(user.token)).map { it.id.toString() }
        // isRandomFriendSearching is suspending, so runBlocking blocks the getter until it
        // returns.
        val searching get() = runBlocking { searches.isRandomFriendSearching() }
    }

    @Test
    fun twoSearchersAreMatchedAsFriendsAndOnlyMyGenderWaitsForTheSameGender() {
        val alice = Searcher("alice@example.com", "female")
        // Turned on before submit, so Alice's search waits for the same gender.
        alice.model.changeMyGenderValue(true)
        alice.submit()
        assertEquals(true, alice.searching)

        val bob = Searcher("bob@example.com", "male")
        bob.submit()
        // Bob does not match Alice, so both keep searching and Alice has no friends.
        assertEquals(listOf(true, true, emptyList<String>()), listOf(alice.searching, bob.searching, alice.friends))

        val carol = Searcher("carol@example.com", "female")
        carol.submit()
        assertEquals(listOf(carol.user.id), alice.friends)
        // Carol matched Alice, so both stopped searching; Bob still waits.
        assertEquals(listOf(false, false, true), listOf(alice.searching, carol.searching, bob.searching))
    }
}
