/*
 * Tests PushNotificationsService without Hilt's generated graph: the test application gives the
 * service's injector a PushNotificationsViewModel built from real use cases over recording
 * proxies. One test feeds FCM data maps through onMessageReceived and reads the content intent of
 * each posted notification. It then replays the intent's extras into a DeepLinkListenerViewModel
 * and collects the routes and page requests that come out. The other test calls onNewToken before
 * and after sign-in, with a test WorkManager whose factory builds the token refresh worker against
 * the BackendServer. Both the authorization check and the worker read sign-in from one DataStore
 * file.
 */
package com.mivelio.wory.notifications

import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.auth.StoreAuthDataSource
import app.auth.usecase.AuthRepository
import app.auth.usecase.CommandDelegate
import app.auth.usecase.ReloginUseCase
import app.data.paging.PageStore
import app.friends.RefreshFriendChatInfoUseCase
import app.notifications.RefreshSenseNotificationsUseCase
import app.notifications2.PushNotificationsViewModel
import app.partners.PartnerAnalytics
import app.token.RefreshFirebaseTokenUseCase
import app.util.DependencyHolder
import backend.BackendServer
import backend.newGenerationRetrofit
import backend.signUp
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.mivelio.wory.MainActivity
import com.mivelio.wory.worker.FirebaseTokenRefreshWorker
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import gcm.GcmApi
import gcm.GcmRepositoryImpl
import gcm.TokenDataSource
import home.screen.FeedPageRequest
import home.screen.SensesPageRequest
import invite.AcceptInviteLinkUseCase
import java.io.File
import java.lang.reflect.Proxy
import java.net.URLDecoder
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import permissions.PermissionsHelper
import popup.UniversalPopupConfig
import profile.ProfileApi
import refreshtimeline.RefreshTimelineUseCase
import ui.deeplink.DeepLinkListenerViewModel

/** Calls of an interface that a test doesn't exercise: answered with [answer], recorded in [calls]. */
inline fun <reified T> recording(calls: MutableList<String> = mutableListOf(), crossinline answer: (String) -> Any? = { Unit }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        calls += method.name
        // The method name is recorded before the answer, so calls lists methods in call order.
        // Arguments are ignored, so an answer can depend only on the name.
        answer(method.name)
    } as T

/**
 * FCM messages through the push service, injected as the app's service component injects it: each type
 * becomes a notification whose tap, through the deep-link view model, leads to its place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PushNotificationsServiceTest.App::class)
class PushNotificationsServiceTest {

    /**
     * Plays the Hilt application for the service: the service's injection reaches
     * generatedComponent. The component built here only sets the view model and ignores which
     * service it was given.
     */
    class App : Application(), GeneratedComponentManager<Any> {
        /**
         * Set in the test's init, before any service is built, because Hilt injects a service when
         * it is created.
         */
        lateinit var viewModel: PushNotificationsViewModel

        override fun generatedComponent(): Any = object : GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
            override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
                override fun service(service: Service) = this
                override fun build(): ServiceComponent = object : ServiceComponent, PushNotificationsService_GeneratedInjector {
                    override fun injectPushNotificationsService(service: PushNotificationsService) {
                        service.viewModel = viewModel
                    }
                }
            }
        }
    }

    private val app = ApplicationProvider.getApplicationContext<App>()
    private val server = BackendServer.start()
    /**
     * With no API token stored, the user counts as signed out, both for the view model's
     * isAuthorized answer and for the worker's repository.
     */
    private val auth = StoreAuthDataSource(androidx.datastore.preferences.core.PreferenceDataStoreFactory.create { File(app.filesDir, "push-auth.preferences_pb") })
    private val analytics = mutableListOf<String>()

    init {
        // Only AuthRepository.isAuthorized gives a real answer. Every other proxied dependency
        // records its calls and returns Unit.
        app.viewModel = PushNotificationsViewModel(
            CommandDelegate(recording<AuthRepository> { if (it == "isAuthorized") runBlocking { auth.getApiToken() != null } else Unit }),
            ReloginUseCase(recording(), recording(), recording()),
            RefreshTimelineUseCase(recording()),
            RefreshSenseNotificationsUseCase(recording()),
            PermissionsHelper(app),
            recording(),
            recording<PartnerAnalytics>(analytics),
            RefreshFriendChatInfoUseCase(recording()),
        )
    }

    @After
    fun stop() = server.stop()

    /**
     * Builds a fresh service for each message, checks the posted title and returns the intent that
     * the notification's PendingIntent holds. Notification id 0 is read, so each message is
     * expected to post under that id.
     */
    private fun receive(data: Map<String, String>): Intent {
        val service = Robolectric.buildService(PushNotificationsService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(data).build())
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(0)
        assertEquals(data["title"], notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        return shadowOf(notification.contentIntent).savedIntent
    }

    @Test
    fun eachTypeOpensItsPlace() {
        val pages = PageStore()
        val deepLinks = DeepLinkListenerViewModel(pages, AcceptInviteLinkUseCase(recording()), recording())
        val routes = mutableListOf<String?>()
        val submitted = mutableListOf<Any>()
        // Both collectors run on viewModelScope, which dispatches on the main looper. That is why
        // tap idles the looper after each message, so they record what handleExtras emitted.
        deepLinks.viewModelScope.launch { deepLinks.navigateEvents.collect { routes += it.content } }
        deepLinks.viewModelScope.launch { pages.pages.collect { submitted += it } }
        fun tap(data: Map<String, String>) {
            // The added title overrides any title in the map, so every message is titled Wory. The
            // popup message's Spring becomes Wory this way.
            val intent = receive(data + ("title" to "Wory"))
            assertEquals(MainActivity::class.java.name, intent.component?.className)
            // A message that opens the app plainly carries no extras for the deep-link view model.
            intent.extras?.let { deepLinks.handleExtras(intent.getStringExtra("type").orEmpty(), it) }
            shadowOf(Looper.getMainLooper()).idle()
        }

        tap(mapOf("type" to "new_message", "partner_id" to "42"))
        tap(mapOf("type" to "chat_created", "friend_id" to "7"))
        tap(mapOf("type" to "popup", "campaignId" to "spring", "title" to "Spring", "text" to "New senses", "buttonText" to "See"))
        tap(mapOf("type" to "senses", "partner_id" to "42"))
        tap(mapOf("body" to "Someone shared a mood"))
        // The assertions below read routes and page requests by index, so they depend on the order
        // of these taps.
        tap(mapOf("type" to "partner_connected"))

        assertEquals("chat/42", routes[0])
        assertEquals("chat/7", routes[1])
        // The popup route carries its config as URL-encoded JSON after universalPopup/. Its title
        // is Wory because tap replaced Spring.
        val popup = Gson().fromJson(URLDecoder.decode(routes[2]!!.removePrefix("universalPopup/"), "UTF-8"), UniversalPopupConfig::class.java)
        assertEquals(UniversalPopupConfig("spring", "Wory", "New senses", null, "See", null), popup)
        assertEquals(listOf(SensesPageRequest("42"), FeedPageRequest::class.java), listOf(submitted[0], submitted[1].javaClass))
        assertEquals(listOf("trackPartnerConnected"), analytics)

        // This message is only received, not tapped. Its intent is a plain ACTION_VIEW of the link
        // instead of MainActivity.
        val link = receive(mapOf("type" to "link", "link" to "https://app.example/en/terms", "title" to "Terms"))
        assertEquals(Intent.ACTION_VIEW to "https://app.example/en/terms", link.action to link.dataString)
    }

    @Test
    fun aNewTokenIsUploadedOnceSignedIn() {
        val retrofit = newGenerationRetrofit()
        val deviceToken = object : TokenDataSource {
            override suspend fun getToken() = "fcm-new-token"
        }
        // Every worker the test WorkManager builds is a FirebaseTokenRefreshWorker over the shared
        // DataStore, the fixed device token and the server's GcmApi.
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                FirebaseTokenRefreshWorker(
                    appContext, workerParameters,
                    RefreshFirebaseTokenUseCase(GcmRepositoryImpl(auth, deviceToken, DependencyHolder(retrofit.create(GcmApi::class.java))))
                )
        }
        // SynchronousExecutor runs WorkManager's own tasks on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setWorkerFactory(factory).setExecutor(SynchronousExecutor()).build())
        val work = WorkManager.getInstance(app)
        val service = Robolectric.buildService(PushNotificationsService::class.java).create().get()

        // Still signed out, so no unique work may be enqueued. The sleep gives a late enqueue time
        // to show up before the check.
        service.onNewToken("fcm-new-token")
        Thread.sleep(500)
        assertEquals(emptyList<WorkInfo>(), work.getWorkInfosForUniqueWork("FirebaseTokenRefreshWorker").get())

        val token = runBlocking { retrofit.create(ProfileApi::class.java).signUp(server, "hana@example.com").also { auth.setApiToken(it) } }
        service.onNewToken("fcm-new-token")
        var infos = work.getWorkInfosForUniqueWork("FirebaseTokenRefreshWorker").get()
        // Enqueueing can finish on another thread, so the query repeats until the work appears.
        while (infos.isEmpty()) infos = work.getWorkInfosForUniqueWork("FirebaseTokenRefreshWorker").get()
        // Work with constraints stays enqueued under the test driver until they are marked met.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(infos.single().id)
        while (!work.getWorkInfoById(infos.single().id).get()!!.state.isFinished) Thread.sleep(10)

        // The server keeps the uploaded token under the android key of the account.
        assertEquals(mapOf("android" to "fcm-new-token"), server.state.account(token).firebaseTokens)
    }
}
