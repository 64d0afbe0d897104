/*
 * Drives the whole app under Robolectric against a local BackendServer, so that subclasses can
 * sign a user in and open the home screen. Construction starts the server and reads the
 * preferences and Api that Koin holds. Each test calls signIn before startHome, because the
 * activity reads the stored token when it starts. After each test, the app and then the server are
 * stopped.
 */
package com.mivelio.wory.ui.main

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import androidx.work.testing.WorkManagerTestInitHelper
import backend.Account
import backend.BackendServer
import backend.logIn
import com.mivelio.wory.App
import com.mivelio.wory.R
import com.mivelio.wory.awaitMain
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.stopApp
import com.mivelio.wory.ui.main.home.HomeFragment
import com.mivelio.wory.ui.main.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The old app with its Koin, against the backend stand-in: a user signed in and their home screen reached. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
abstract class OldAppTest {
    protected val server = BackendServer.start()
    protected val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * GlobalContext.get() throws when no Koin is started, so these lookups rely on App having
     * started Koin before this instance is built.
     */
    private val preferences: SharedPreferences = GlobalContext.get().get()
    protected val api: Api = GlobalContext.get().get()

    init {
        // WorkManager.getInstance fails in tests unless a test WorkManager is initialised, and the
        // app enqueues work while it starts.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    @After
    fun stop() {
        stopApp()
        server.stop()
    }

    protected fun <T : Any> awaitValue(what: String, value: () -> T?): T = awaitMain(what, value)

    /**
     * Logs in on the server, stores the token under "token" with commit so it is written before
     * the activity reads it, then fills in the server-side profile; the !! fails the test if the
     * server has no account for that address.
     */
    protected fun signIn(email: String, name: String): Account {
        val token = runBlocking { api.logIn(server, email) }
        preferences.edit().putString("token", token).commit()
        return server.state.byAddress(email)!!.apply { firstname = name; gender = "female"; birthday = "631152000" }
    }

    /**
     * Waits until HomeFragment has a view and its ViewPager2 has an adapter, so callers get a home
     * screen whose pages exist.
     */
    protected fun startHome(main: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()): Pair<MainActivity, HomeFragment> {
        val activity = main.get()
        val home = awaitValue("home pages") {
            activity.screen<HomeFragment>()?.takeIf { it.view?.findViewById<ViewPager2>(R.id.vp_home_content)?.adapter != null }
        }
        return activity to home
    }

    /**
     * Looks among the child fragments of the nav container and yields the first F that has a view,
     * or null, which lets awaitValue poll on it.
     */
    protected inline fun <reified F : Fragment> MainActivity.screen() =
        supportFragmentManager.findFragmentById(R.id.fl_base_fragment_container)?.childFragmentManager?.fragments?.filterIsInstance<F>()
            ?.firstOrNull()?.takeIf { it.view != null }
}
