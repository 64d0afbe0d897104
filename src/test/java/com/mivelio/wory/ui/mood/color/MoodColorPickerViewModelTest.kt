package com.mivelio.wory.ui.mood.color

import analytics5.AdjustAnalyticsClient
import analytics5.AnalyticsManager
import androidx.test.core.app.ApplicationProvider
import animations.AnimationResultMapper
import app.analytics.ProfileEventsImpl
import app.chat.data.ChatUser
import app.data.paging.PageStore
import app.friends.RepositoryCallAdapter
import app.friends.RepositoryQueryAdapter
import app.mapper.CompositeMapper
import app.mapper.DefaultEntityMapper
import app.mapper.DefaultMoodMapper
import app.mapper.ProfileMapper2
import app.mapper.SenseMapper
import app.mood.DefaultMoodColorSource
import app.mood.MoodColorRepository
import app.mood.usecase.ChangeMoodColorUseCase
import app.periods.PeriodsApi
import app.periods.PeriodsDataSourceImpl
import app.theme.StoreThemeDataSource
import app.vibe.MoodColor
import backend.BackendServer
import backend.hash
import backend.newGenerationRetrofit
import billing.GoogleBillingDataSource
import billing.MergedBillingDataSource
import billing.RemoteBillingDataSource
import billing.fakeStore
import com.mivelio.domain.models.Availability
import friends.data.awaitMain
import friends.data.throwing
import inappnotifications.NotificationsManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paywall.analytics.SubscriptionsAnalyticsEventsImpl
import profile.ProfileApi
import profile.ProfileDataSourceImpl
import profile.ProfileRepositoryImpl
import profile.RemoteProfileUpdateDataSource
import zone.ZoneProvider

/** The colour picker's view model over the profile and mood-colour repositories, against the backend stand-in; the store answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class MoodColorPickerViewModelTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun thePickerOffersTheColoursWithTheirLockAndSavesAPickedFreeOne() {
        val user = ChatUser(server, "alice@example.com")
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val retrofit = newGenerationRetrofit()
        val moods = DefaultMoodMapper(user.strings, AnimationResultMapper(), DefaultEntityMapper())
        val mapper = CompositeMapper(ProfileMapper2(moods), moods, SenseMapper(user.strings), throwing(), throwing())
        val profile = ProfileDataSourceImpl(mapper)
        val periods = PeriodsDataSourceImpl(retrofit.create(PeriodsApi::class.java))
        val api = retrofit.create(ProfileApi::class.java)
        runBlocking { profile.setProfile(api.getProfile(user.token, hash(user.token)).unwrap()) }
        val profiles = ProfileRepositoryImpl(
            mapper, user.auth, profile, RemoteProfileUpdateDataSource(api), periods, StoreThemeDataSource(context)
        )
        val store = fakeStore()
        val colours = MoodColorRepository(
            profile, DefaultMoodColorSource(moods), periods, user.auth,
            MergedBillingDataSource(GoogleBillingDataSource(store), RemoteBillingDataSource(profile)), store, mapper,
        )
        val analytics = AnalyticsManager(context)
        val model = MoodColorPickerViewModel(
            RepositoryCallAdapter(profiles), RepositoryQueryAdapter(colours), ZoneProvider(), ChangeMoodColorUseCase(colours),
            NotificationsManagerImpl(user.strings, PageStore(), Dispatchers.Unconfined), ProfileEventsImpl(analytics),
            SubscriptionsAnalyticsEventsImpl(analytics, store, AdjustAnalyticsClient(context)),
        )
        awaitMain { model.uiState.value?.moods?.isNotEmpty() == true }

        val state = model.uiState.value!!
        assertEquals(state.mood.color, state.selectedMoodColor())
        val offered = state.moods.associateBy { it.name }
        val name = { colour: MoodColor -> user.strings.getString(colour.nameRes) }
        assertEquals(false to Availability.Subscription, offered.getValue(name(MoodColor.UNISEX_KHAKI)).let { it.available to it.availability })
        val menthol = offered.getValue(name(MoodColor.MENTHOL_GUM))
        assertEquals(true, menthol.available)

        // What the screen does when a colour is tapped, then saved.
        model.uiState.value = state.copy(mood = state.mood.copy(color = menthol), selectedColor = menthol.color)
        runBlocking { model.saveColor() }
        assertEquals(MoodColor.MENTHOL_GUM.moodId, server.state.account(user.token).color)
    }
}
