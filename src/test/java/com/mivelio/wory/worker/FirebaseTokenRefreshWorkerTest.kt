/*
 * Runs FirebaseTokenRefreshWorker once through TestListenableWorkerBuilder against a local
 * BackendServer. The test signs an account up, stores its API token in a DataStore, and gives the
 * worker a TokenDataSource with a fixed token. A WorkerFactory builds the worker with its use
 * case, in place of constructing it by reflection. Success means the server account lists that
 * token under "android".
 */
package com.mivelio.wory.worker

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import app.auth.StoreAuthDataSource
import app.token.RefreshFirebaseTokenUseCase
import app.util.DependencyHolder
import backend.BackendServer
import backend.newGenerationRetrofit
import backend.signUp
import gcm.GcmApi
import gcm.GcmRepositoryImpl
import gcm.TokenDataSource
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ProfileApi

/** The token refresh worker, made by a factory as AppComponent's worker map makes it, uploads the device's FCM token. */
@RunWith(RobolectricTestRunner::class)
class FirebaseTokenRefreshWorkerTest {
    private val server = BackendServer.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun stop() = server.stop()

    @Test
    fun theDevicesTokenReachesTheServer() = runBlocking {
        val retrofit = newGenerationRetrofit()
        val token = retrofit.create(ProfileApi::class.java).signUp(server, "erin@example.com")
        // Preferences DataStore keeps its values in this file under the app's files directory.
        val auth = StoreAuthDataSource(PreferenceDataStoreFactory.create { File(context.filesDir, "token-auth.preferences_pb") })
        auth.setApiToken(token)
        // The token FCM would hand this device.
        val deviceToken = object : TokenDataSource {
            override suspend fun getToken() = "fcm-device-token"
        }
        // TestListenableWorkerBuilder asks this factory for the worker, so the use case and
        // repository built here are the ones that run.
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
                FirebaseTokenRefreshWorker(
                    appContext, workerParameters,
                    RefreshFirebaseTokenUseCase(GcmRepositoryImpl(auth, deviceToken, DependencyHolder(retrofit.create(GcmApi::class.java))))
                )
        }

        // doWork is suspending and runs inside runBlocking, on the test thread.
        val result = TestListenableWorkerBuilder<FirebaseTokenRefreshWorker>(context).setWorkerFactory(factory).build().doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        // The account's Firebase tokens must hold only this one, keyed by "android".
        assertEquals(mapOf("android" to "fcm-device-token"), server.state.account(token).firebaseTokens)
    }
}
