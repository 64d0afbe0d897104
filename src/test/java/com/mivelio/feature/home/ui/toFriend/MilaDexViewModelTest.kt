/*
 * Sends a sense from Alice to Bob through MilaDexViewModel and checks its vibration and its
 * arrival at the server. The class fields set up one server, the two friends, Alice's SenseData
 * and the vibrator; JUnit makes them again for each test method. model() wires a fresh view model
 * over SenseRepositoryImpl and ProfileRepositoryImpl. In the first test, sendClickedFriend fills
 * uiState and vibrates the caress, yet Bob has nothing unread until the animation has started and
 * stopped. After that the view model emits an event, and Bob's own notification repository must
 * show exactly one sense from Alice. The second test only checks that the touch vibrates for 7000
 * ms.
 */
package com.mivelio.feature.home.ui.toFriend

import android.os.Vibrator
import androidx.lifecycle.viewModelScope
import animations.AnimationResultMapper
import app.chat.senses.SenseApi
import app.chat.senses.SenseLayerBuilder
import app.chat.senses.SenseMoodLayers
import app.chat.senses.SenseRepositoryImpl
import app.common.MoodEntityMapper
import app.data.notification.NotificationApi
import app.data.notification.NotificationsRepositoryImpl
import app.data.notification.RemoteNotificationsDataSource
import app.data.paging.PageStore
import app.friends.RepositoryCallAdapter
import app.friends.SimpleUseCaseAdapter
import app.friends.model.SelectedFriendWithSenseModel
import app.mapper.CompositeMapper
import app.mapper.DefaultEntityMapper
import app.mapper.DefaultNotificationsMapper
import app.mapper.SenseMapper
import app.mood.DefaultMoodColorSource
import app.periods.PeriodsApi
import app.periods.PeriodsDataSourceImpl
import app.theme.StoreThemeDataSource
import app.util.DependencyHolder
import app.vibe.Sense
import app.vibration.RepositoryAdapter
import app.vibration2.StoreVibrationSettingDataSource
import backend.BackendServer
import backend.newGenerationRetrofit
import friends.data.Friends
import friends.data.awaitMain
import friends.data.throwing
import inappnotifications.NotificationsManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.ProfileApi
import profile.ProfileRepositoryImpl
import profile.RemoteProfileUpdateDataSource
import sense.SendSenseAdapter
import sense.SendSenseUseCase
import sense.SenseData
import vibration.ModernVibrationDriver
import vibration.VibrationActionPlayerImpl
import zone.ZoneProvider

/** The sense picked for a friend on its way to them: animation, vibration and the send, over the data layer at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MilaDexViewModelTest {
    /**
     * Properties initialize in declaration order, so the server exists before Friends(server) and
     * everything built from it.
     */
    private val server = BackendServer.start()
    private val friends = Friends(server)
    private val alice = friends.alice
    private val data = SenseData(alice)
    /**
     * Robolectric's shadow of this Vibrator records the vibration length that both tests assert.
     */
    private val vibrator = data.context.getSystemService(Vibrator::class.java)

    @After
    fun stop() = server.stop()

    private fun model(): MilaDexViewModel {
        val retrofit = newGenerationRetrofit()
        // This layers instance goes only to SenseLayerBuilder; the next argument gets a separate
        // SenseMoodLayers().
        val layers = SenseMoodLayers()
        val theme = StoreThemeDataSource(data.context)
        val senses = SenseRepositoryImpl(
            DefaultMoodColorSource(alice.moods), data.assets, SenseLayerBuilder(layers), SenseMoodLayers(), AnimationResultMapper(), alice.auth,
            retrofit.create(SenseApi::class.java), alice.profile, theme, DependencyHolder(data.flags), alice.mappers,
            MoodEntityMapper(), DefaultEntityMapper(),
        )
        val profiles = ProfileRepositoryImpl(
            alice.mappers, alice.auth, alice.profile, RemoteProfileUpdateDataSource(retrofit.create(ProfileApi::class.java)),
            PeriodsDataSourceImpl(retrofit.create(PeriodsApi::class.java)), theme,
        )
        // SendSenseAdapter and SendSenseUseCase both wrap the same repository, so every send goes
        // through the same SenseRepositoryImpl.
        return MilaDexViewModel(
            VibrationActionPlayerImpl(ModernVibrationDriver(vibrator), Dispatchers.Unconfined), RepositoryCallAdapter(profiles),
            SimpleUseCaseAdapter(friends.repository), SendSenseAdapter(senses),
            RepositoryAdapter(DependencyHolder(StoreVibrationSettingDataSource(data.context))), SendSenseUseCase(senses), ZoneProvider(),
            NotificationsManagerImpl(alice.strings, PageStore(), Dispatchers.Unconfined),
        )
    }

    /**
     * Maps the enum value to the sense model with Alice's strings.
     */
    private fun senseOf(sense: Sense) = SenseMapper(alice.strings).toSenseModel(sense)

    @Test
    fun aSenseVibratesItsPatternAndReachesTheFriendWhenItsAnimationEnds() {
        val model = model()
        val closed = mutableListOf<Any>()
        // Collects the view model's events; the first test's wait at 423 ends on the first one.
        model.viewModelScope.launch { model.events.collect { closed += it } }
        // Bob as receiver, the caress, message "hi", and false as the last flag.
        model.sendClickedFriend(SelectedFriendWithSenseModel(friends.bob.id, senseOf(Sense.CARESS), "hi", false))
        awaitMain { model.uiState.value != null }
        assertEquals(friends.bob.id, model.uiState.value!!.senseReceiver.friend.id)
        // The caress's own pattern, 800 + 370 + 450 + 370 ms.
        awaitMain { shadowOf(vibrator).milliseconds != 0L }
        assertEquals(1990L, shadowOf(vibrator).milliseconds)
        // Bob has nothing unread yet, although the vibration has already played.
        assertEquals(emptyList<Any>(), server.state.unreadSenses(server.state.account(friends.bob.token)))

        // The send happens only after playing starts and then stops; 423 waits for the event that
        // follows.
        model.playingStateChanged(true)
        awaitMain { model.uiState.value!!.isPlaying }
        model.playingStateChanged(false)
        awaitMain { closed.isNotEmpty() }

        // Bob's side: his sense notifications from the server.
        val bobsNotifications = NotificationsRepositoryImpl(
            friends.bob.auth, RemoteNotificationsDataSource(newGenerationRetrofit().create(NotificationApi::class.java)), friends.bob.profile,
            CompositeMapper(friends.bob.mappers.profileMapper, friends.bob.moods, SenseMapper(friends.bob.strings), throwing(), DefaultNotificationsMapper(SenseMapper(friends.bob.strings))),
        )
        // Refreshes first so the flow's first value holds the server's data; single() fails unless
        // exactly one notification arrived.
        val received = runBlocking {
            bobsNotifications.refreshSenseNotifications()
            bobsNotifications.getSenseNotifications().first()
        }.single()
        // Triple compares sense id, message and sender name in one assertion.
        assertEquals(Triple(Sense.CARESS.senseId, "hi", "alice"), Triple(received.sense.value, received.message, received.senderName))
    }

    @Test
    fun aLongSenseVibratesForSevenSeconds() {
        val model = model()
        // A null message; this test never plays the animation.
        model.sendClickedFriend(SelectedFriendWithSenseModel(friends.bob.id, senseOf(Sense.TOUCH), null, false))
        awaitMain { shadowOf(vibrator).milliseconds != 0L }
        // 7000 ms, compared with the caress's 1990 ms in the first test.
        assertEquals(7000L, shadowOf(vibrator).milliseconds)
    }
}
