package com.mivelio.wory.ui.main.sizes

import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.gson.Gson
import com.mivelio.wory.core.di.networkModule
import com.mivelio.wory.core.model.CodeResponse
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.service.Api.ResponseFields.DATA
import com.mivelio.wory.core.utils.HashUtils
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository
import com.mivelio.wory.ui.main.sizes.size.usecase.SetSizeSystem
import com.mivelio.wory.ui.main.sizes.top.usecase.SaveTop
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** The size editors save through one endpoint and get the updated user back. */
@RunWith(RobolectricTestRunner::class)
class SaveSizesTest {
    private val server = BackendServer.start()
    private val preferences = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("sizes", Context.MODE_PRIVATE)
    private val koin = koinApplication { modules(networkModule, module { single<SharedPreferences> { preferences } }) }
    private val api = koin.koin.get<Api>()

    @After
    fun stop() {
        server.stop()
        koin.close()
    }

    @Test
    fun theSizeSystemAndATopSizeComeBackOnTheUser() = runBlocking {
        val email = "gina@example.com"
        api.requestEmailAsync(email, HashUtils.sha1("${email}_1")).await()
        val login = api.sendEmailCodeAsync(email, server.state.mailbox.getValue(email), HashUtils.sha1("${email}_1")).await()
        preferences.edit().putString("token", Gson().fromJson(login[DATA.value], CodeResponse::class.java).token).commit()
        val repository = SaveSizesRepository.SaveSizesRepositoryImpl(api, preferences)

        SetSizeSystem(repository).run(SetSizeSystem.SetSizeSystemParams("US"))
        val user = SaveTop(repository).run(SaveTop.SaveTopParams("M")).result({ it }, { it }) as UserModel

        assertEquals("US" to "M", user.sizeType to user.sizes?.top)
    }
}
