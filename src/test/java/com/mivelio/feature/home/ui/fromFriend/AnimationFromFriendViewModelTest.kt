/*
 * Plays the senses Bob sent to Alice through AnimationFromFriendViewModel, wired over the sense,
 * profile and notification repositories against the BackendServer. Bob's two senses go in through
 * the server state, and the notification repository is refreshed before the view model is built.
 * loadFriend then yields one animation item per sense. Each playingStateChanged(true) must leave
 * one more sense read at the server and start vibration, and each playingStateChanged(false) moves
 * to the next item. After the last one the reply button shows. close() must clear the state and
 * send exactly one event, which the collector started before loadFriend records.
 */
package com.mivelio.feature.home.ui.fromFriend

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
import app.friends.SimpleUseCaseAdapter
import app.mapper.CompositeMapper
import app.mapper.DefaultEntityMapper
import app.mapper.DefaultNotificationsMapper
import app.mapper.SenseMapper
import app.mood.DefaultMoodColorSource
import app.notifications.ReadNotificationsUseCase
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
import sense.SenseData
import session.SyncLocalDateUseCase
import usecases.ObserveProfileUseCase
import vibration.ModernVibrationDriver
import vibration.VibrationActionPlayerImpl
import zone.ZoneProvider

/** The senses a friend sent, played for Alice on her home screen, over the data layer at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AnimationFromFriendViewModelTest {
    /**
     * A new server for each test method.
     */
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theFriendsSensesPlayInTurnAreReadAtTheServerAndEndWithTheReplyButton() {
        val friends = Friends(server)
        val alice = friends.alice
        // Bob's server-side account; the test uses it only to send senses as Bob.
        val bob = server.state.account(friends.bob.token)
        // Bob held a touch for three seconds, then sent a hug.
        server.state.sendSense(bob, alice.id.toInt(), Sense.TOUCH.senseId, "hold on", 3L)
        // With null as the last argument the hug gets startTime 0 at 296.
        server.state.sendSense(bob, alice.id.toInt(), Sense.HUG.senseId, "hi", null)
        val data = SenseData(alice)
        // Robolectric's shadow of this Vibrator records the vibration length that 301 and 302
        // read.
        val vibrator = data.context.getSystemService(Vibrator::class.java)
        val retrofit = newGenerationRetrofit()
        // One theme store goes to both SenseRepositoryImpl and ProfileRepositoryImpl.
        val theme = StoreThemeDataSource(data.context)
        val senses = SenseRepositoryImpl(
            DefaultMoodColorSource(alice.moods), data.assets, SenseLayerBuilder(SenseMoodLayers()), SenseMoodLayers(), AnimationResultMapper(), alice.auth,
            retrofit.create(SenseApi::class.java), alice.profile, theme, DependencyHolder(data.flags), alice.mappers,
            MoodEntityMapper(), DefaultEntityMapper(),
        )
        val profiles = ProfileRepositoryImpl(
            alice.mappers, alice.auth, alice.profile, RemoteProfileUpdateDataSource(retrofit.create(ProfileApi::class.java)),
            PeriodsDataSourceImpl(retrofit.create(PeriodsApi::class.java)), theme,
        )
        // throwing() fills the fourth mapper slot, the one HomeViewModelTest fills with
        // TimelineMapper.
        val notifications = NotificationsRepositoryImpl(
            alice.auth, RemoteNotificationsDataSource(retrofit.create(NotificationApi::class.java)), alice.profile,
            CompositeMapper(alice.mappers.profileMapper, alice.moods, SenseMapper(alice.strings), throwing(), DefaultNotificationsMapper(SenseMapper(alice.strings))),
        )
        // Runs before the model is built, so the repository already has Bob's two senses when
        // loadFriend runs.
        runBlocking { notifications.refreshSenseNotifications() }
        val model = AnimationFromFriendViewModel(
            VibrationActionPlayerImpl(ModernVibrationDriver(vibrator), Dispatchers.Unconfined), ObserveProfileUseCase(profiles),
            SimpleUseCaseAdapter(friends.repository), SyncLocalDateUseCase(notifications), SendSenseAdapter(senses),
            ReadNotificationsUseCase(notifications), RepositoryAdapter(DependencyHolder(StoreVibrationSettingDataSource(data.context))),
            ZoneProvider(), alice.strings, NotificationsManagerImpl(alice.strings, PageStore(), Dispatchers.Unconfined),
        )
        val closed = mutableListOf<Any>()
        // Every event is appended; 313 expects exactly one after close().
        model.viewModelScope.launch { model.eventFlow.collect { closed += it } }

        model.loadFriend(friends.bob.id)
        awaitMain { model.state.value != null }
        val state = model.state.value!!
        assertEquals(friends.bob.id, state.senseSender.friend.id)
        // Items come in the order sent: the touch with startTime 3 (its held seconds) and the hug
        // with 0.
        assertEquals(listOf(Sense.TOUCH.senseId to 3L, Sense.HUG.senseId to 0L), state.animationItems.map { it.sense.value to it.startTime })

        // The held touch vibrates as long as Bob held it, and is read at the server.
        model.playingStateChanged(true)
        // After the first play starts, one of the two senses is still unread at the server.
        awaitMain { server.state.unreadSenses(server.state.account(alice.token)).size == 1 }
        awaitMain { shadowOf(vibrator).milliseconds != 0L }
        // 3000 ms follows from the 3 passed with the touch at 263, times 1000.
        assertEquals(3000L, shadowOf(vibrator).milliseconds)
        // When playing stops, currentAnimation moves from 0 to 1.
        model.playingStateChanged(false)
        awaitMain { model.state.value!!.currentAnimation == 1 }

        model.playingStateChanged(true)
        // Playing the second item leaves no unread senses for Alice.
        awaitMain { server.state.unreadSenses(server.state.account(alice.token)).isEmpty() }
        model.playingStateChanged(false)
        // Once the last item ends, replyVisible turns on.
        awaitMain { model.state.value!!.replyVisible }

        // close() must null the state and emit the single event that 313 counts.
        model.close()
        awaitMain { model.state.value == null }
        assertEquals(1, closed.size)
    }
}
