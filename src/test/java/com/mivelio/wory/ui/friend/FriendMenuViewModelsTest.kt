/*
 * Drives three friend-menu view models against a running BackendServer and checks the server state
 * they change: FriendMoreViewModel deletes, TorteBexViewModel renames and
 * FriendReportScreenViewModel reports. Each view model is built from use cases over the shared
 * Friends repository and reads the friend id from the "friend_id" saved-state argument. Each test
 * waits with awaitMain until the model's state has loaded, triggers an action, and then polls the
 * model or the server until the change appears. JUnit builds a fresh instance per test, so every
 * test gets its own server, and @After stops it.
 */
package com.mivelio.wory.ui.friend

import androidx.lifecycle.SavedStateHandle
import analytics5.AnalyticsManager
import androidx.test.core.app.ApplicationProvider
import app.analytics.ReportEventsImpl
import app.data.paging.PageStore
import app.friends.DeleteFriendUseCase
import app.friends.RenameFriendUseCase
import app.friends.ReportFriendUseCase
import backend.BackendServer
import com.mivelio.wory.ui.friend.more.FriendMoreViewModel
import com.mivelio.wory.ui.friend.rename.TorteBexViewModel
import com.mivelio.wory.ui.friend.report.FriendReportScreenViewModel
import friends.GetFriendUseCase
import friends.data.Friends
import friends.data.awaitMain
import inappnotifications.NotificationsManagerImpl
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.friend.report.onMessageChangeCoroutine
import ui.friend.report.onSubmitClickCoroutine

/** The friend menu's sheets (friend_settings, friend_rename, friend_report) through their view models. */
@RunWith(RobolectricTestRunner::class)
class FriendMenuViewModelsTest {
    private val server = BackendServer.start()
    private val friends = Friends(server)
    private val bob = friends.bob.id
    /**
     * All three view models read the friend to act on from this key, so every test targets the
     * same friend id.
     */
    private val args = SavedStateHandle(mapOf("friend_id" to bob))
    private val notifications = NotificationsManagerImpl(friends.alice.strings, PageStore(), Dispatchers.Unconfined)
    /**
     * A getter, so the signed-in account is looked up in the server state on every access;
     * assertions made after an action read it anew rather than through a value held since
     * construction.
     */
    private val me get() = server.state.account(friends.alice.token)

    @After
    fun stop() = server.stop()

    @Test
    fun theMenuShowsTheFriendAndDeletesThem() {
        val model = FriendMoreViewModel(DeleteFriendUseCase(friends.repository), GetFriendUseCase(friends.repository), notifications, args)
        // Loading is asynchronous and state stays null until the friend arrives, so the test waits
        // here before any action.
        awaitMain { model.state.value != null }
        assertEquals("bob", model.state.value?.friendName)
        model.onDeleteClick()
        // The delete reaches the server asynchronously, so the test polls the server's own friend
        // list rather than the model.
        awaitMain { server.state.friends(me).isEmpty() }
        assertEquals(emptyList<Any>(), server.state.friends(me))
    }

    @Test
    fun aRenameIsSavedOnlyOnceChanged() {
        val model = TorteBexViewModel(GetFriendUseCase(friends.repository), RenameFriendUseCase(friends.repository), notifications, args)
        awaitMain { model.state.value != null }
        val loaded = model.state.value!!
        // renameFriend is a suspend call, so it runs in the model's own scope, with the arguments
        // passed as given.
        model.viewModelScope.launch { model.renameFriend(loaded, "Bobby", false) }
        awaitMain { model.state.value?.newName == "Bobby" }
        // save() is called only after state shows the new name, so the test does not save before
        // the rename has reached state.
        model.save()
        awaitMain { model.state.value?.saved == true }
        // The account's names are looked up by the friend id converted to Int, the same conversion
        // the report assertion below uses.
        assertEquals("Bobby", me.names[bob.toInt()])
    }

    @Test
    fun anEmptyReportIsRefusedAndAWrittenOneSent() {
        val analytics = ReportEventsImpl(AnalyticsManager(ApplicationProvider.getApplicationContext()))
        val model = FriendReportScreenViewModel(GetFriendUseCase(friends.repository), ReportFriendUseCase(friends.repository), notifications, analytics, args)
        awaitMain { model.state.value != null }
        // The first submit comes before any message is entered, and the test expects it to set
        // hasError without reporting.
        model.viewModelScope.launch { onSubmitClickCoroutine(model) }
        awaitMain { model.state.value?.hasError == true }
        // Both calls run in one coroutine, so the message change finishes before the second submit
        // reads it.
        model.viewModelScope.launch { onMessageChangeCoroutine(model, " spam ") ; onSubmitClickCoroutine(model) }
        awaitMain { model.state.value?.reported == true }
        assertEquals(false, model.state.value?.hasError)
        // The message was entered as " spam " but is expected on the server without its spaces, as
        // a single (friend id, text) pair.
        assertEquals(listOf(bob.toInt() to "spam"), me.reports)
    }
}
