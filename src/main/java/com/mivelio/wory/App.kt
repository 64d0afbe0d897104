/*
 * Sets up the app at startup: it initialises Firebase and plants Timber trees chosen by build
 * type. It then starts AppsFlyer with a listener that ignores every callback, creates the default
 * notification channel and initialises Lokalise translations. It also gives WorkManager a
 * configuration built around the injected worker factory.
 */
package com.mivelio.wory

import android.util.Log
import androidx.work.Configuration
import androidx.work.WorkerFactory
import base.BaseApplication
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.FirebaseApp
import com.lokalise.sdk.Lokalise
import javax.inject.Inject
import log.filter.CompositeLogFilter
import log.filter.ExpectedExceptionFilter
import log.filter.LevelLogFilter
import app.logging2.CrashlyticsExceptionTree
import app.logging2.CrashlyticsLogTree
import app.logging2.FileLogTree
import app.notifications2.NotificationChannelSetup
import timber.log.Timber

class App : BaseApplication(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: WorkerFactory

    override fun onCreate() {
        super<BaseApplication>.onCreate()

        FirebaseApp.initializeApp(this)

        // A single filter instance is shared by every tree's filter chain below.
        val expectedExceptionFilter = ExpectedExceptionFilter()
        // Pairs the expected-exception filter with an ERROR level filter, while the log tree below
        // uses DEBUG.
        val errorsTree: Timber.Tree =
            CrashlyticsExceptionTree(
                logFilter = CompositeLogFilter(
                    listOf(expectedExceptionFilter, LevelLogFilter(Log.ERROR)),
                )
            )
        val logTree: Timber.Tree =
            CrashlyticsLogTree(
                logFilter = CompositeLogFilter(
                    listOf(expectedExceptionFilter, LevelLogFilter(Log.DEBUG)),
                )
            )

        // This match ignores case, so "Release" counts as release, and any other type, such as
        // "debug", also gets the DebugTree and the file tree.
        if (BuildConfig.BUILD_TYPE.equals("release", ignoreCase = true)) {
            Timber.plant(
                errorsTree,
                logTree,
            )
        } else {
            // The file tree's chain uses VERBOSE, the lowest of the three levels.
            val fileTree = FileLogTree(
                context = this,
                logFilter = CompositeLogFilter(
                    listOf(expectedExceptionFilter, LevelLogFilter(Log.VERBOSE)),
                )
            )
            Timber.plant(
                Timber.DebugTree(),
                fileTree,
                errorsTree,
                logTree,
            )
        }

        AppsFlyerLib.getInstance().init(
            "YOUR_APPSFLYER_DEV_KEY",
            ConversionListener(),
            this
        )
        AppsFlyerLib.getInstance().start(this)

        NotificationChannelSetup.createDefaultChannel(this)

        Lokalise.init(
            this,
            "YOUR_LOKALISE_SDK_TOKEN",
            "YOUR_LOKALISE_PROJECT_ID"
        )
        // This check is exact and case-sensitive, so a "Debug" build type gets the non-release
        // trees above but leaves pre-release off.
        Lokalise.setPreRelease(BuildConfig.BUILD_TYPE == "debug")
        Lokalise.updateTranslations()
    }

    private class ConversionListener : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(p0: MutableMap<String, Any>?) {}
        override fun onConversionDataFail(p0: String?) {}
        override fun onAppOpenAttribution(p0: MutableMap<String, String>?) {}
        override fun onAttributionFailure(p0: String?) {}
    }

    /**
     * workerFactory is lateinit, so reading this before injection throws
     * UninitializedPropertyAccessException; each read builds a new Configuration.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
}
