/*
 * Runs the special-event view model on Robolectric against the in-process BackendServer. Each test
 * instance starts a server and signs up one user. event() then writes a "valentine" event into the
 * server state, refreshes the profile and returns the repository's first value, which is null when
 * the event is not shown. The tests check the progress amount worked out from current_stick and
 * goal_stick, the popup that a click emits, and that an event whose status is not active is
 * hidden.
 */
package specialevents

import app.auth.SignInApp
import app.auth.collect
import app.auth.until
import app.auth.usecase.ActionDelegate
import app.auth.usecase.DelegatingUseCase
import app.periods.PeriodsApi
import app.periods.PeriodsDataSourceImpl
import app.theme.StoreThemeDataSource
import backend.BackendServer
import backend.signUp
import com.mivelio.feature.specialEvents.ui.SpecialEventViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mapper.EventDtoMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import popup.UniversalPopupConfig
import org.robolectric.RobolectricTestRunner
import profile.ProfileDataSourceImpl
import profile.ProfileRepositoryImpl
import profile.RemoteProfileUpdateDataSource
import specialevents.data.RemoteEventInfoApi
import specialevents.data.RemoteEventInfoDataSource
import specialevents.data.SpecialEventRepositoryImpl
import specialEvents.ui.onEventClick

/** The special event of the signed-in profile, from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SpecialEventTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which stop()
     * shuts down.
     */
    private val server = BackendServer.start()
    private val app = SignInApp(server)
    /**
     * The same data source goes to both repositories: event() refreshes through profileRepository
     * and reads through repository.
     */
    private val profiles = ProfileDataSourceImpl(app.mapper)
    private val profileRepository = ProfileRepositoryImpl(
        app.mapper, app.auth, profiles, RemoteProfileUpdateDataSource(app.api),
        PeriodsDataSourceImpl(app.retrofit.create(PeriodsApi::class.java)), StoreThemeDataSource(app.context),
    )
    private val repository = SpecialEventRepositoryImpl(
        app.auth, RemoteEventInfoDataSource(app.retrofit.create(RemoteEventInfoApi::class.java)), profiles, EventDtoMapper(),
    )

    init {
        // The sign-up runs in init so that every test holds an API token before its first call.
        // runBlocking is needed because init cannot suspend.
        runBlocking { app.auth.setApiToken(app.api.signUp(server, "lee@example.com")) }
    }

    @After
    fun stop() = server.stop()

    /**
     * The progress map may be null. The result is nullable, and the tests take null to mean that
     * the event is not shown.
     */
    private fun event(status: String, progress: Map<String, Any?>?) = runBlocking {
        // This replaces any earlier event stored under "valentine". No endpoint writes events, so
        // the test puts them into the state directly.
        server.state.events["valentine"] = mapOf(
            "status" to status, "format" to "valentine", "progress" to progress,
            "title" to "Valentine's week", "body" to "Send a sense a day", "button" to "Join", "link" to "https://app.example/v", "img" to null,
        )
        profileRepository.refreshProfile()
        // first() suspends until the repository's first value arrives.
        repository.observeProfile().first()
    }

    @Test
    fun anActiveEventShowsItsProgressAndItsClickOpensThePopupWithTheEventsInfo() {
        // 3 of 4 sticks gives an amount of 3 / 4 = 0.75.
        event("active", mapOf("current_stick" to 3, "goal_stick" to 4, "title" to "3/4", "body" to "sticks"))
        // Both the delegate and the use case wrap the same repository that event() has just
        // refreshed.
        val model = SpecialEventViewModel(ActionDelegate(repository), DelegatingUseCase(repository), app.notifications)
        val popups = model.collect(model.events)
        // The state is filled in asynchronously, so the test waits for it before reading it.
        until { model.state.value != null }
        val state = model.state.value!!
        // The progress title and body come back as currency and symbol, and the event's type comes
        // back as format.
        assertEquals(listOf(0.75, "3/4", "sticks", "valentine"), listOf(state.amount, state.currency, state.symbol, state.format))

        model.onEventClick()
        // The popup is emitted asynchronously on events, so the test waits until one has been
        // collected.
        until { popups.isNotEmpty() }
        // The event's img is null, and the expected fourth value is an empty string.
        assertEquals(
            UniversalPopupConfig("valentine", "Valentine's week", "Send a sense a day", "", "Join", "https://app.example/v"),
            popups.single().content,
        )
    }

    @Test
    fun withoutAGoalTheSticksCountWholeAndWithoutSticksNothingIsDone() {
        // With no goal, the amount is the raw stick count: 2 sticks give 2.0. The delta of 0.0
        // demands an exact match.
        assertEquals(2.0, checkNotNull(event("active", mapOf("current_stick" to 2))).amount, 0.0)
        // With a goal of 4 but no current sticks, the amount is 0.0.
        assertEquals(0.0, checkNotNull(event("active", mapOf("goal_stick" to 4))).amount, 0.0)
    }

    /**
     * A "finished" status gives null even though progress is present.
     */
    @Test
    fun anEndedEventIsNotShown() = assertNull(event("finished", mapOf("current_stick" to 1, "goal_stick" to 4)))
}
