/*
 * Checks the rating popup's session rule end to end. It uses a signed-in account whose server
 * holds a feedback notification, a session count kept in preferences, and the remote flag at its
 * offline default, all composed into RatingPopupViewModel by session(). The count check after the
 * second build shows that building a model adds a session. The popup must stay hidden at session
 * two, must appear at session three, and must close after onLoveItClick.
 */
package app.rating

import analytics5.AnalyticsManager
import android.os.Looper
import app.auth.SignInApp
import app.auth.until
import app.data.notification.NotificationApi
import app.data.notification.RemoteNotificationsDataSource
import app.remoteconfig.data.FlagProvider
import app.util.DependencyHolder
import backend.BackendServer
import backend.signUp
import com.mivelio.feature.rating.ui.RatingPopupViewModel
import data.sessions.PrefsSessionsCountDataSource
import domain.session.IncrementSessionsCountUseCase
import feedback.analytics.FeedbackTrackerImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import usecases.CheckShouldShowPopupUseCase

/** The rating popup of a signed-in user whose server asks for feedback. */
@RunWith(RobolectricTestRunner::class)
class RatingTest {
    private val server = BackendServer.start()
    private val app = SignInApp(server)
    private val sessions = PrefsSessionsCountDataSource(app.context)

    /** Remote config can't be reached here, so the flag keeps its default, as offline. */
    private val config = object : FlagProvider {
        override fun observeChanges() = flowOf(Unit)
        // Reads the flag's default from RatingDialogDefaults. getValue throws for a key missing
        // there.
        override fun observeBoolean(key: String) = flowOf(RatingDialogDefaults().getAttributes().getValue(key) as Boolean)
        override fun observeString(key: String) = flowOf("")
    }

    @After
    fun stop() = server.stop()

    private fun session() = RatingPopupViewModel(
        IncrementSessionsCountUseCase(DependencyHolder(sessions)),
        CheckShouldShowPopupUseCase(
            RatingRepository(
                app.auth, app.profileDataSource, RemoteNotificationsDataSource(app.retrofit.create(NotificationApi::class.java)),
                DependencyHolder(config), sessions,
            ),
        ),
        FeedbackTrackerImpl(AnalyticsManager(app.context)),
    )

    @Test
    fun thePopupComesFromTheThirdSessionAndLoveItClosesIt() {
        val token = runBlocking { app.api.signUp(server, "ria@example.com") }
        // The feedback-type notification is what the server offers for this account. It has empty
        // title and body and no button or link.
        server.state.account(token).notifications += mapOf("type" to "feedback", "title" to "", "body" to "", "button" to null, "link" to null)
        // The token is set before refreshProfile so the profile request is authorised. increment()
        // records the first session, which makes the next build the second.
        runBlocking { app.auth.setApiToken(token); app.profileRepository.refreshProfile(); sessions.increment() }

        val second = session()
        // Waits for the build to raise the stored count from 1 to 2.
        until { runBlocking { sessions.getSessionsCount().first() } == 2 }
        // A popup that stays hidden cannot be awaited with until. About a second of main-looper
        // idling gives the second model time to decide before its value is checked.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertFalse(second.popupVisibleFlow.value)

        val third = session()
        // With three sessions the popup must become visible.
        until { third.popupVisibleFlow.value }
        third.onLoveItClick()
        until { !third.popupVisibleFlow.value }
    }
}
