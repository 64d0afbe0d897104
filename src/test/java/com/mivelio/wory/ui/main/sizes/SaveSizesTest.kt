package com.mivelio.wory.ui.main.sizes

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import backend.logIn
import backend.oldGenerationKoin
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.ui.main.sizes.repository.SaveSizesRepository
import com.mivelio.wory.ui.main.sizes.size.usecase.SetSizeSystem
import com.mivelio.wory.ui.main.sizes.top.usecase.SaveTop
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The size editors save through one endpoint and get the updated user back. */
@RunWith(RobolectricTestRunner::class)
class SaveSizesTest {
    private val server = BackendServer.start()
    private val preferences = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("sizes", Context.MODE_PRIVATE)
    private val koin = oldGenerationKoin(preferences)
    private val api = koin.koin.get<Api>()

    @After
    fun stop() {
        server.stop()
        koin.close()
    }

    @Test
    fun theSizeSystemAndATopSizeComeBackOnTheUser() = runBlocking {
        preferences.edit().putString("token", api.logIn(server, "gina@example.com")).commit()
        val repository = SaveSizesRepository.SaveSizesRepositoryImpl(api, preferences)

        SetSizeSystem(repository).run(SetSizeSystem.SetSizeSystemParams("US"))
        val user = SaveTop(repository).run(SaveTop.SaveTopParams("M")).result({ it }, { it }) as UserModel

        assertEquals("US" to "M", user.sizeType to user.sizes?.top)
    }
}
