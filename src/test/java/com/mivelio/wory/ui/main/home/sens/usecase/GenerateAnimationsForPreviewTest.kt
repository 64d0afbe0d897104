/*
 * Checks that GenerateAnimationsForPreview gives the partner's mood for today to every preview
 * animation. A UserModel parsed from JSON holds one relation with a "sad" mood dated today.
 * SendSensesRepositoryImpl reads that model through a UserStore. The use case is run for that
 * relation's profile id, and its result is cast to the list of animations.
 */
package com.mivelio.wory.ui.main.home.sens.usecase

import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.mivelio.wory.core.di.networkModule
import com.mivelio.wory.core.model.MoodType
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.store.SensesAnimationsStore
import com.mivelio.wory.core.store.UserStore
import com.mivelio.wory.ui.main.home.sens.repository.SendSensesRepository
import com.mivelio.wory.ui.main.home.sens.senses.model.CustomSensPopupAnimationModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/** The sense preview animates every sense in the partner's mood of today, as the server spells it. */
@RunWith(RobolectricTestRunner::class)
class GenerateAnimationsForPreviewTest {
    private val preferences = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("preview", Context.MODE_PRIVATE)

    @Test
    fun aPartnersSadDayGivesTheSadAnimations() = runBlocking<Unit> {
        // Formatted with the same yyyy-MM-dd pattern as the period date, so the period's date
        // equals today.
        val today = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(LocalDate.now())
        val user = Gson().fromJson(
            """{"relations":[{"profile_id":"7","color":3,"periods":[{"date":"$today","data":[{"key":"mood","value":"sad"}]}]}]}""",
            UserModel::class.java
        )
        val userStore = UserStore().apply { setUser(user) }
        // A separate Koin app is built only to get the Api from networkModule with these
        // preferences, then closed; the Api object is kept for the repository.
        val api = koinApplication { modules(networkModule, module { single<SharedPreferences> { preferences } }) }
            .let { app -> app.koin.get<Api>().also { app.close() } }
        val repository = SendSensesRepository.SendSensesRepositoryImpl(api, userStore, SensesAnimationsStore(), preferences)

        @Suppress("UNCHECKED_CAST")
        val previews = GenerateAnimationsForPreview(repository)
            .run(GenerateAnimationsForPreview.GenerateAnimationsForPreviewParams(7))
            .result({ it }, { it }) as List<CustomSensPopupAnimationModel>

        assertEquals(setOf(MoodType.SAD), previews.map { it.moodType }.toSet())
        // The first preview is expected to be the love pinch animation in its sad variant.
        assertEquals("love_pinch/love_pinch_sad.json", previews.first().animationURL)
    }
}
