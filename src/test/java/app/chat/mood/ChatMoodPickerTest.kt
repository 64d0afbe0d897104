/*
 * Checks that the chat's mood picker sends a mood to a friend's chat. The view model is built from
 * one user's MoodData and the friend's id, and the test picks a mood by its label, adds a message
 * and sends it. It then reads the server's chat records and the sender's mood for today directly
 * from the server state.
 */
package app.chat.mood

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import analytics5.AdjustAnalyticsClient
import analytics5.AnalyticsManager
import app.chat.ChatChangeMoodUseCase
import app.data.paging.PageStore
import app.friends.RepositoryFlowAdapter
import app.friends.SimpleUseCaseAdapter
import app.mood.analytics.MoodAnalyticsTracker
import app.pack.PackMapperImpl
import app.ui.username.UsernameLabelProvider
import backend.BackendServer
import com.mivelio.wory.feature.chat.ui.brareZo.ChatBrareZoViewModel
import friends.GetFriendUseCase
import friends.data.Friends
import friends.data.awaitMain
import inappnotifications.NotificationsManagerImpl
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import usecases.ObserveProfileUseCase
import mood.data.MoodData

/** The chat's mood picker: its view model as the route builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatMoodPickerTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun aMoodPickedInTheChatGoesToTheFriendsChatWithItsWord() {
        val friends = Friends(server)
        val alice = friends.alice
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Moods, profiles and packs all come from one MoodData built for the sender, so the sent
        // mood and the profile belong to the same user.
        val (moods, profiles, packs) = MoodData(alice).run { Triple(moods, profiles, packs) }
        val model = ChatBrareZoViewModel(
            ObserveProfileUseCase(profiles), RepositoryFlowAdapter(packs), SimpleUseCaseAdapter(moods),
            ChatChangeMoodUseCase(moods, alice.chatProfiles), GetFriendUseCase(friends.repository), PackMapperImpl(UsernameLabelProvider()),
            NotificationsManagerImpl(alice.strings, PageStore(), Dispatchers.Unconfined),
            MoodAnalyticsTracker(AnalyticsManager(context), AdjustAnalyticsClient(context)),
            SavedStateHandle(mapOf("friend_id" to friends.bob.id)),
        )
        awaitMain { model.state.value != null }
        // The four mood packs, each with one mood picked.
        assertEquals(4, model.state.value!!.packs.size)

        // The mood is found by its label text as resolved from the app's resources; the pack that
        // contains it is made current before it is selected.
        val happy = model.state.value!!.packs.flatMap { it.moodTypes }.first { context.getString(it.label) == "Happy" }
        model.onCurrentPackChanged(model.state.value!!.packs.indexOfFirst { happy in it.moodTypes })
        model.onMoodSelected(happy)
        model.onMessageChange("sunny day")
        // Waits until the message is in the state before sending, so the send carries it.
        awaitMain { model.state.value!!.message == "sunny day" }
        model.onSendMood()

        awaitMain { synchronized(server.state) { server.state.chats.any { chat -> chat.messages.any { it["type"] == "3" } } } }
        // Exactly one chat with exactly one message must exist on the server; the state is read
        // under its lock.
        val sent = synchronized(server.state) { server.state.chats.single().messages.single() }
        // The stored message holds the mood's name, the typed text and the sender's numeric id,
        // and the same mood is recorded as the sender's mood for today.
        assertEquals(listOf("happy", "sunny day", alice.id.toInt()), listOf(sent["emotion"], sent["content"], sent["author_id"]))
        assertEquals("happy", server.state.account(alice.token).today()["mood"])
    }
}
