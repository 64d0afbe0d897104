/*
 * Exercises the Api that oldGenerationKoin builds, over the network against a BackendServer: mood
 * and steps sent for a day after an email login must come back in the calendar. This Koin is a
 * separate application built on test shared preferences, not the one App starts. It is therefore
 * closed after each test, together with the server.
 */
package com.mivelio.wory.core.service

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import backend.hash
import backend.logIn
import backend.oldGenerationKoin
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mivelio.wory.core.model.DayModel
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.service.Api.ResponseFields.DATA
import com.mivelio.wory.core.service.Api.SetDayInfoParams
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The old generation's Api, as networkModule builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiTest {
    private val server = BackendServer.start()
    private val koin = oldGenerationKoin(ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("test", Context.MODE_PRIVATE))
    private val api = koin.koin.get<Api>()

    @After
    fun stop() {
        server.stop()
        koin.close()
    }

    @Test
    fun dayInfoSentAfterAnEmailLoginComesBackInTheCalendar() = runBlocking<Unit> {
        val token = api.logIn(server, "carol@example.com")
        // Every request carries the token together with a hash the backend helper derives from it,
        // and both calls here take that same pair.
        val hash = hash(token)

        api.sendDayInfoAsync(
            mapOf(SetDayInfoParams.TOKEN.value to token, SetDayInfoParams.HASH.value to hash, SetDayInfoParams.MOOD.value to "sad", SetDayInfoParams.STEPS.value to 1200)
        ).await()

        val days: List<DayModel> = Gson().fromJson(
            api.getCalendarInfoAsync(token, hash).await()[DATA.value], object : TypeToken<List<DayModel>>() {}.type
        )
        // Steps go out as the number 1200 and come back as the string "1200".
        assertEquals(MoodType.SAD to "1200", days.single().moodType() to days.single().steps())
    }
}
