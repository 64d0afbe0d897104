package com.mivelio.wory.ui.main.statistics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import backend.hash
import backend.logIn
import com.mivelio.wory.core.di.networkModule
import com.mivelio.wory.core.interactor.UseCase
import com.mivelio.wory.core.model.StatisticsProfile
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.ui.main.home.usecase.GetProfile
import com.mivelio.wory.ui.main.sizes.oldScreensModule
import com.mivelio.wory.ui.main.statistics.usecase.GetStepsStatistics
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner

/** The steps chart of the user and a partner, from the steps each has sent as day info. */
@RunWith(RobolectricTestRunner::class)
class StepsStatisticsTest {
    private val server = BackendServer.start()
    private val preferences = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("steps", Context.MODE_PRIVATE)
    private val koin = koinApplication { modules(networkModule, oldScreensModule(preferences)) }
    private val api = koin.koin.get<Api>()

    @After
    fun stop() {
        server.stop()
        koin.close()
    }

    private suspend fun signUp(email: String, name: String, steps: Int) = api.logIn(server, email).also { token ->
        api.sendInfoAsync(mapOf("token" to token, "hash" to hash(token), "firstname" to name)).await()
        api.sendDayInfoAsync(mapOf("token" to token, "hash" to hash(token), "steps" to steps)).await()
    }

    @Test
    fun theWeekFromTodayLeadsWithTheUsersStepsThenThePartners() = runBlocking {
        val token = signUp("walker@example.com", "Walker", 4200)
        signUp("runner@example.com", "Runner", 9100)
        server.state.befriend(server.state.account(token), server.state.accounts.values.last())
        preferences.edit().putString("token", token).commit()
        val user = koin.koin.get<GetProfile>().run(UseCase.None()).result({ it }, { it }) as UserModel

        // period 0 is a week, by day
        val weekFromToday = GetStepsStatistics.GetStepsStatisticsParams(
            user.profileID!!, user.relations, 0, LocalDate.now().toString()
        )
        @Suppress("UNCHECKED_CAST")
        val profiles = koin.koin.get<GetStepsStatistics>().run(weekFromToday).result({ it }, { it }) as List<StatisticsProfile>

        assertEquals(listOf("" to 4200, "Runner" to 9100), profiles.map { it.name to it.chartDataStepsList.first() })
        assertEquals(7, profiles.first().chartDataStepsList.size)
    }
}
