/*
 * Builds Alice's HomeViewModel over real repositories that call the BackendServer through
 * newGenerationRetrofit, then drives it the way the home screen does. home() creates one
 * CompositeMapper for the profile, timeline and notification repositories, and one
 * ProfileDataSourceImpl that both the profile and notification repositories receive. The first
 * test waits for the friend list, selects Bob, and runs SenseSelectedJob with a hug; the state
 * must then hold the picked sense in milaDex and no selected friend. The second test puts a sense
 * from Bob on the server before the model exists, then checks that reading the sense notification
 * points the animation at Bob.
 */
package com.mivelio.feature.home.ui

import analytics3.MainScreenAnalytics
import analytics5.AnalyticsManager
import animations.AnimationResultMapper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.auth.usecase.ReloginUseCase
import app.data.notification.NotificationApi
import app.data.notification.NotificationsRepositoryImpl
import app.data.notification.RemoteNotificationsDataSource
import app.data.paging.PageStore
import app.friends.RefreshFriendChatInfoUseCase
import app.friends.model.SelectedFriendWithSenseModel
import app.friends.model.UserStatus
import app.mapper.CompositeMapper
import app.mapper.DefaultEntityMapper
import app.mapper.DefaultMoodMapper
import app.mapper.DefaultNotificationsMapper
import app.mapper.ProfileMapper2
import app.mapper.SenseMapper
import app.mapper.TimelineMapper
import app.notifications.RefreshSenseNotificationsUseCase
import app.periods.PeriodsApi
import app.periods.PeriodsDataSourceImpl
import app.theme.StoreThemeDataSource
import app.timeline.RemoteTimelineDataSource
import app.timeline.TimelineApi
import app.timeline.TimelineRepositoryImpl
import app.vibe.Sense
import backend.BackendServer
import backend.newGenerationRetrofit
import chat.analytics.AnalyticsChatTracker
import friends.data.Friends
import friends.data.awaitMain
import home.screen.SenseSelectedJob
import inappnotifications.NotificationsManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.ProfileApi
import profile.ProfileDataSourceImpl
import profile.ProfileRepositoryImpl
import profile.RemoteProfileUpdateDataSource
import session.SyncLocalDateUseCase
import usecase.ListenHomeStatesUseCase
import usecase.RefreshAvatarsUseCase
import usecases.ObserveProfileUseCase
import zone.ZoneProvider

/** Home's view model over the data layer as AppComponent builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    /**
     * A new server for each test instance, and so for each test method.
     */
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    /** Alice's home, as AppComponent builds its view model. */
    private fun home(friends: Friends): HomeViewModel {
        // Robolectric's application context; StoreThemeDataSource and AnalyticsManager both need
        // it.
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val strings = friends.alice.strings
        // This one Retrofit instance creates every API interface used below.
        val retrofit = newGenerationRetrofit()
        // This one mood mapper goes into ProfileMapper2, into TimelineMapper and into the
        // composite itself.
        val moods = DefaultMoodMapper(strings, AnimationResultMapper(), DefaultEntityMapper())
        // Each SenseMapper(strings) in this call is a separate instance.
        val mapper = CompositeMapper(
            ProfileMapper2(moods), moods, SenseMapper(strings), TimelineMapper(moods, SenseMapper(strings)), DefaultNotificationsMapper(SenseMapper(strings))
        )
        // The same instance is passed to ProfileRepositoryImpl and to NotificationsRepositoryImpl.
        val profileSource = ProfileDataSourceImpl(mapper)
        val profiles = ProfileRepositoryImpl(
            mapper, friends.alice.auth, profileSource, RemoteProfileUpdateDataSource(retrofit.create(ProfileApi::class.java)),
            PeriodsDataSourceImpl(retrofit.create(PeriodsApi::class.java)), StoreThemeDataSource(context)
        )
        val timeline = TimelineRepositoryImpl(friends.alice.auth, RemoteTimelineDataSource(retrofit.create(TimelineApi::class.java)), mapper)
        val notifications = NotificationsRepositoryImpl(
            friends.alice.auth, RemoteNotificationsDataSource(retrofit.create(NotificationApi::class.java)), profileSource, mapper
        )
        val analytics = AnalyticsManager(context)
        // Two separate PageStore instances are made, one inside NotificationsManagerImpl and one
        // passed to the view model directly.
        val model = HomeViewModel(
            ReloginUseCase(profiles, timeline, friends.repository), ObserveProfileUseCase(profiles),
            RefreshAvatarsUseCase(friends.repository), SyncLocalDateUseCase(notifications), ListenHomeStatesUseCase(timeline),
            RefreshSenseNotificationsUseCase(notifications), RefreshFriendChatInfoUseCase(friends.repository), ZoneProvider(),
            NotificationsManagerImpl(strings, PageStore(), Dispatchers.Unconfined), MainScreenAnalytics(analytics),
            AnalyticsChatTracker(analytics), PageStore(),
        )
        return model
    }

    @Test
    fun aSensePickedForTheClickedFriendStartsItsAnimationAndClearsTheSelection() {
        val friends = Friends(server)
        val strings = friends.alice.strings
        val model = home(friends)
        // The relogin loads the profile; the state needs it and the friend list.
        awaitMain { model.uiState.value?.friends?.isNotEmpty() == true }
        // Bob is the only friend, compared by id.
        assertEquals(listOf(friends.bob.id), model.uiState.value!!.friends.map { it.friend.id })

        // friendClicked stores a UserStatus, and the wait below compares it by equality, so the
        // state may hold an equal copy.
        val bob = UserStatus(friends.bob.id, true)
        model.friendClicked(bob)
        awaitMain { model.uiState.value?.selectedFriend == bob }

        // What the home screen does with the sense picker's result.
        val hug = SenseMapper(strings).toSenseModel(Sense.HUG)
        // The job gets the state as it is now, the model, Bob, the hug and the message, and is
        // invoked as a function inside the view model's scope.
        model.viewModelScope.launch { SenseSelectedJob(model.uiState.value!!, model, bob, hug, "hi")() }
        awaitMain { model.uiState.value?.milaDex != null }
        // The selection and the sense come out as one SelectedFriendWithSenseModel, and the next
        // assertion checks that the plain selection was cleared.
        assertEquals(SelectedFriendWithSenseModel(friends.bob.id, hug, "hi", true), model.uiState.value!!.milaDex)
        assertEquals(null, model.uiState.value!!.selectedFriend)
    }

    @Test
    fun theSenseScoreOpensTheAnimationFromTheFriendWhoSentTheSense() {
        val friends = Friends(server)
        // The sense goes in through the server state as Bob's account; Alice's id is turned into
        // an Int for that call, and the last argument is null here, unlike the held touch in
        // AnimationFromFriendViewModelTest.
        server.state.sendSense(server.state.account(friends.bob.token), friends.alice.id.toInt(), Sense.HUG.senseId, "hi", null)
        // The sense is already on the server when the model is built, so the notifications the
        // model loads can include it.
        val model = home(friends)
        awaitMain { model.uiState.value?.senseNotifications?.isNotEmpty() == true }

        // No wait follows; the assertion right after requires animationFromFriend to be set by the
        // time readSenseNotification returns.
        model.readSenseNotification()
        assertEquals(friends.bob.id, model.uiState.value!!.animationFromFriend)
    }
}
