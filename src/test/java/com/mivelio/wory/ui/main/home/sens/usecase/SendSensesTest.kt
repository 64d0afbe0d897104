/*
 * Sends a sense through SendSenses and SendSensesRepositoryImpl to a local BackendServer. It then
 * checks the partner's notifications and the pack remembered in preferences. Two accounts log in
 * and are made friends on the server. The sender's token goes into preferences before the send, so
 * the repository acts as the sender.
 */
package com.mivelio.wory.ui.main.home.sens.usecase

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import backend.logIn
import backend.oldGenerationKoin
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.service.Api.ResponseFields.DATA
import com.mivelio.wory.core.store.SensesAnimationsStore
import com.mivelio.wory.core.store.UserStore
import com.mivelio.wory.core.utils.HashUtils
import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository
import com.mivelio.wory.ui.main.home.sens.senses.Senses
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A sense sent to a partner reaches the partner's unread senses, and the pack it came from is remembered. */
@RunWith(RobolectricTestRunner::class)
class SendSensesTest {
    private val server = BackendServer.start()
    private val preferences = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("senses", Context.MODE_PRIVATE)
    /**
     * oldGenerationKoin builds a Koin app from these preferences; it is closed in stop after the
     * server.
     */
    private val koin = oldGenerationKoin(preferences)
    private val api = koin.koin.get<Api>()

    @After
    fun stop() {
        server.stop()
        koin.close()
    }

    @Test
    fun aKissReachesThePartner() = runBlocking {
        val sender = api.logIn(server, "hana@example.com")
        val partner = api.logIn(server, "ivan@example.com")
        // The accounts must be friends on the server before the send.
        server.state.befriend(server.state.byAddress("hana@example.com")!!, server.state.byAddress("ivan@example.com")!!)
        preferences.edit().putString("token", sender).commit()
        val partnerId = server.state.byAddress("ivan@example.com")!!.id.toString()

        SendSenses(SendSensesRepository.SendSensesRepositoryImpl(api, UserStore(), SensesAnimationsStore(), preferences))
            .run(SendSenses.SendSensesParams(Senses.KISS.value, partnerId, null, "hi", 2))

        // Read as the partner with the partner's token; single fails unless exactly one sense
        // arrived.
        val received = api.getSensNotificationsAsync(partner, HashUtils.sha1("${partner}_1")).await()[DATA.value]
            .asJsonObject["senses"].asJsonArray.single().asJsonObject
        assertEquals(
            listOf(Senses.KISS.value.toString(), "hi", "2"),
            listOf(received["senseType"].asString, received["message"].asString, preferences.getInt("last_selected_sens_pack", 0).toString())
        )
    }

}
