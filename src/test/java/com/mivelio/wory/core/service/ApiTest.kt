package com.mivelio.wory.core.service

import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mivelio.wory.core.di.networkModule
import com.mivelio.wory.core.model.CodeResponse
import com.mivelio.wory.core.model.DayModel
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.service.Api.ResponseFields.DATA
import com.mivelio.wory.core.service.Api.SetDayInfoParams
import com.mivelio.wory.core.utils.HashUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** The old generation's Api, as networkModule builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiTest {
    private val server = BackendServer.start()
    private val koin = koinApplication {
        modules(networkModule, module {
            single<SharedPreferences> { ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("test", Context.MODE_PRIVATE) }
        })
    }
    private val api = koin.koin.get<Api>()

    @After
    fun stop() {
        server.stop()
        koin.close()
    }

    @Test
    fun dayInfoSentAfterAnEmailLoginComesBackInTheCalendar() = runBlocking<Unit> {
        val email = "carol@example.com"
        api.requestEmailAsync(email, HashUtils.sha1("${email}_1")).await()
        val login = api.sendEmailCodeAsync(email, server.state.mailbox.getValue(email), HashUtils.sha1("${email}_1")).await()
        val token = Gson().fromJson(login[DATA.value], CodeResponse::class.java).token
        val hash = HashUtils.sha1("${token}_1")

        api.sendDayInfoAsync(
            mapOf(SetDayInfoParams.TOKEN.value to token, SetDayInfoParams.HASH.value to hash, SetDayInfoParams.MOOD.value to "sad", SetDayInfoParams.STEPS.value to 1200)
        ).await()

        val days: List<DayModel> = Gson().fromJson(
            api.getCalendarInfoAsync(token, hash).await()[DATA.value], object : TypeToken<List<DayModel>>() {}.type
        )
        assertEquals(MoodType.SAD to "1200", days.single().moodType() to days.single().steps())
    }
}
