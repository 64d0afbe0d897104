/*
 * Checks that a friend-mood widget update shows the friend's name and mood message under the
 * widget's label. Alice and Bob are signed up through the raw APIs and linked with a sync request,
 * and Alice's mood is set. Bob's token goes into a StoreAuthDataSource that the worker's use case
 * reads. Widget 7 is bound to FriendMoodWidgetReceiver, rendered with a label, and updated by a
 * PartnerMoodWidgetWorker built through a custom WorkerFactory with the same WidgetStateManager as
 * the renderer. After the work finishes, the Glance widget is composed and its texts are gathered.
 */
package com.mivelio.feature.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.compose
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.auth.StoreAuthDataSource
import app.periods.PeriodsApi
import backend.BackendServer
import backend.hash
import backend.newGenerationRetrofit
import backend.signUp
import com.mivelio.feature.widget.ui.partner.FriendMoodWidgetReceiver
import com.mivelio.feature.widget.worker.PartnerMoodWidgetWorker
import com.mivelio.feature.widget.worker.UserMoodWidgetWorker
import invite.data.InviteSyncApi
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import partnermood.FriendMoodWidget
import profile.ProfileApi
import profile.RemoteProfileUpdateDataSource
import rendering.WidgetRenderer
import widgetstate.WidgetStateManager
import widgetusecase.GetFriendForWidgetUseCase

/** A friend widget's update, made as the app's worker factory would, draws the friend's mood from the server. */
@RunWith(RobolectricTestRunner::class)
class PartnerMoodWidgetTest {
    private val server = BackendServer.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val retrofit = newGenerationRetrofit()
    private val profiles = retrofit.create(ProfileApi::class.java)

    @After
    fun stop() = server.stop()

    @Test
    fun theFriendsMoodAndMessageAreDrawnUnderTheWidgetsLabel() {
        // WorkManager's test setup runs first, before any worker or widget code.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // The block returns Bob's token, which is later stored as the API token, and the id that
        // goes in as friend_id.
        val (bob, aliceId) = runBlocking {
            val alice = profiles.signUp(server, "alice@example.com")
            val bob = profiles.signUp(server, "bob@example.com")
            // Sets Alice's display name to "Alice", one of the texts the widget must show at 673.
            profiles.setProfile(alice, hash(alice), "alice", "Alice", "alice@example.com", 0, "female")
            val invites = retrofit.create(InviteSyncApi::class.java)
            // The path segment after the last '/' of Alice's sync link goes into Bob's sync
            // request, and the id the request returns becomes friend_id.
            val aliceId = invites.createSyncRequest(bob, hash(bob), invites.getSyncLink(alice, hash(alice)).unwrap().url.substringAfterLast('/'), 1)
                .unwrap().id!!
            // Sets Alice's mood with the message "sunny day", another text the widget must show.
            retrofit.create(PeriodsApi::class.java).setMood(mapOf("token" to alice, "hash" to hash(alice), "mood" to "happy", "mood_message" to "sunny day", "color" to 5))
            bob to aliceId
        }
        // A DataStore on its own file in filesDir.
        val auth = StoreAuthDataSource(PreferenceDataStoreFactory.create { File(context.filesDir, "widget-auth.preferences_pb") })
        runBlocking { auth.setApiToken(bob) }
        val stateManager = WidgetStateManager(context)
        // Builds the worker with its use case over the auth store and the profile API, and with
        // the same stateManager that the renderer uses.
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                PartnerMoodWidgetWorker(appContext, workerParameters, GetFriendForWidgetUseCase(auth, RemoteProfileUpdateDataSource(profiles)), stateManager)
        }
        // The same id is used to bind the widget, render it, pass it to the worker and look up its
        // Glance id; all four must match.
        val widgetId = 7
        shadowOf(AppWidgetManager.getInstance(context))
            .addBoundWidget(widgetId, AppWidgetProviderInfo().apply { provider = ComponentName(context, FriendMoodWidgetReceiver::class.java) })
        // The label "best friend" is rendered before the worker runs, and 673 expects it to still
        // be there.
        WidgetRenderer(context, stateManager).render(widgetId, "best friend")

        val work = TestListenableWorkerBuilder<PartnerMoodWidgetWorker>(context)
            .setWorkerFactory(factory)
            .setInputData(workDataOf(UserMoodWidgetWorker.KEY_WIDGET_ID to widgetId, "friend_id" to aliceId))
            .build().startWork()
        // Main-looper work under Robolectric runs only when the shadow looper is idled, so the
        // loop idles it in 10 ms steps until the future completes.
        while (!work.isDone) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

        assertEquals(ListenableWorker.Result.success(), work.get())
        // Composes the widget that the Glance id for widget 7 refers to.
        val views = runBlocking { FriendMoodWidget().compose(context, GlanceAppWidgetManager(context).getGlanceIdBy(widgetId)) }
        // apply inflates the composed views into a FrameLayout parent.
        val texts = texts(views.apply(context, FrameLayout(context)))
        // On failure, the message shows every text that was found.
        assertTrue(texts.toString(), texts.containsAll(listOf("best friend", "Alice", "sunny day")))
    }

    /**
     * Walks the view tree depth first; a TextView gives its text, a group gives its children's
     * texts in order, and any other view gives none.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
