/*
 * Builds HomeOnbordingViewModel by hand from working repositories over alice's data and a backend
 * server that the test starts, then follows its uiState through the home onboarding. The state
 * first loads the profile and packs, then the onboarding moves the mood page on by itself until it
 * presses send and shows calsaTo. finishAnimation then clears the state. One onboarding holder
 * backs both the query adapter and SetHomeOnboardingSeenUseCase, so the final read sees what the
 * view model wrote.
 */
package com.mivelio.onboarding.home.ui.pages

import analytics5.AnalyticsManager
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import animations.AnimationResultMapper
import app.auth.usecase.DelegatingUseCase
import app.chat.senses.SenseApi
import app.chat.senses.SenseLayerBuilder
import app.chat.senses.SenseMoodLayers
import app.chat.senses.SenseRepositoryImpl
import app.common.MoodEntityMapper
import app.friends.RepositoryCallAdapter
import app.friends.RepositoryFlowAdapter
import app.friends.RepositoryQueryAdapter
import app.friends.SimpleUseCaseAdapter
import app.mapper.DefaultEntityMapper
import app.mood.DefaultMoodColorSource
import app.onboarding.analytics.OnboardingAnalyticsImpl
import app.onboarding.data.StoreOnboardingDataSource
import app.pack.PackMapperImpl
import app.theme.StoreThemeDataSource
import app.ui.username.UsernameLabelProvider
import app.util.DependencyHolder
import backend.BackendServer
import backend.newGenerationRetrofit
import friends.data.Friends
import friends.data.awaitMain
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import onboarding.SetHomeOnboardingSeenUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sense.SenseData
import java.io.File
import mood.data.MoodData

/** The home onboarding as the factory builds its view model, for a user who hasn't seen it, at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeOnbordingViewModelTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private val server = BackendServer.start()

    /**
     * Stopping after each test keeps one test's server from outliving it.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun theOnboardingPlaysItsStepsUntilSkippedAndIsThenNotShownAgain() {
        val alice = Friends(server).alice
        val data = SenseData(alice)
        val context = data.context
        val retrofit = newGenerationRetrofit()
        val theme = StoreThemeDataSource(context)
        // Gets the SenseApi from the retrofit built above and the same theme source that MoodData
        // gets below.
        val senses = SenseRepositoryImpl(
            DefaultMoodColorSource(alice.moods), data.assets, SenseLayerBuilder(SenseMoodLayers()), SenseMoodLayers(), AnimationResultMapper(), alice.auth,
            retrofit.create(SenseApi::class.java), alice.profile, theme, DependencyHolder(data.flags), alice.mappers,
            MoodEntityMapper(), DefaultEntityMapper(),
        )
        val moodData = MoodData(alice, theme)
        val (profiles, packs) = moodData.profiles to moodData.packs
        // PreferenceDataStoreFactory allows one active DataStore per file in a process, so this
        // single holder is shared by every adapter that reads or writes the flag.
        val onboarding = DependencyHolder(StoreOnboardingDataSource(PreferenceDataStoreFactory.create { File(context.filesDir, "onboarding.preferences_pb") }))
        val model = HomeOnbordingViewModel(
            RepositoryQueryAdapter(onboarding), SetHomeOnboardingSeenUseCase(onboarding), RepositoryCallAdapter(profiles),
            DelegatingUseCase(senses), SimpleUseCaseAdapter(data.packs), RepositoryFlowAdapter(packs),
            PackMapperImpl(UsernameLabelProvider()), OnboardingAnalyticsImpl(AnalyticsManager(context)),
        )

        // Null until the view model has loaded, so the reads below wait for this.
        awaitMain { model.uiState.value != null }
        val loaded = model.uiState.value!!
        // Compared as one list so a failure shows all three values at once: the username, 5 senses
        // and 4 mood packs.
        assertEquals(listOf("alice", 5, 4), listOf(loaded.username, loaded.sensePack.size, loaded.moodPageState.packs.size))

        // The mood page walks to the fourth pack's second mood and presses send.
        awaitMain { model.uiState.value!!.moodPageState.pressed }
        // Indices are zero-based: 3 is the fourth pack and 1 the second mood.
        assertEquals(3 to 1, model.uiState.value!!.moodPageState.run { selectedPackIndex to selectedMoodIndex })
        // calsaToVisible is the step after the press; finishAnimation is only called once it is
        // reached.
        awaitMain { model.uiState.value!!.calsaToVisible }

        model.finishAnimation()
        awaitMain { model.uiState.value == null }
        // first() suspends, hence runBlocking; false is what the store gives after the view model
        // has finished the onboarding.
        assertEquals(false, runBlocking { RepositoryQueryAdapter(onboarding)(Unit).first() })
    }
}
