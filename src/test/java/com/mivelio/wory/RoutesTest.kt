package com.mivelio.wory

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import app.auth.model.SignInModel
import app.biometry.data.BiometryRepositoryImpl
import app.chat.ChatRepository
import app.main.AppComponent
import app.util.ViewModelFactoryBase
import app.vibe.MoodColor
import app.vibe.Sense
import backend.BackendServer
import backend.newGenerationRetrofit
import backend.signUp
import com.google.gson.Gson
import dagger.hilt.internal.GeneratedComponentManager
import io.socket.client.IO
import java.net.URLEncoder
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import popup.UniversalPopupConfig
import profile.ProfileApi

/**
 * Each route of AppNavGraph opened in the running app (MainActivity under App, the stand-in as its server) by the
 * graph's own deep link for it: its screen shows what its view model, built by the app's factories, made of the
 * route's arguments and the server's data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RoutesTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val server = BackendServer.start()
    private val context = ApplicationProvider.getApplicationContext<App>()

    init {
        // AppsFlyer's start fails on its own thread here (it looks for optional SDKs); Crashlytics would end the JVM.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
    }

    @After
    fun stop() {
        server.stop()
        stopApp()
    }

    /**
     * Hana signs in by the mailed code through the app's auth repository; Bobby is her friend. Returns his id. The stand-in's
     * own Remote Config template serves the flags.
     */
    private fun signIn(): Int {
        val auth = ((context as GeneratedComponentManager<*>).generatedComponent() as AppComponent).createAuthRepository()
        runBlocking { auth.requestEmailOtp("hana@example.com"); auth.emailLogin("hana@example.com", server.state.mailbox.getValue("hana@example.com")) }
        val hana = server.state.byAddress("hana@example.com")!!.apply { firstname = "Hana"; birthday = "637200000"; gender = "female"; nickname = "hana" }
        val bob = server.state.account(runBlocking { newGenerationRetrofit().create(ProfileApi::class.java).signUp(server, "bob@example.com") })
        bob.firstname = "Bobby"
        server.state.befriend(hana, bob)
        return bob.id
    }

    /**
     * Opens [route] (the launcher's start without one or a [link], with a tapped notification's [push] data as extras), does [then]
     * in the activity, waits until each text shows, and closes the activity.
     */
    private fun open(
        route: String?, vararg texts: String, push: Map<String, String> = emptyMap(),
        link: Uri? = route?.let { Uri.parse("android-app://androidx.navigation/$it") }, then: (MainActivity) -> Unit = {},
    ) {
        val intent = (link?.let { Intent(Intent.ACTION_VIEW, it, context, MainActivity::class.java) }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)!!).apply { push.forEach { putExtra(it.key, it.value) } }
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        then(controller.get())
        for (text in texts) runCatching { waitFor(hasText(text, substring = true)) }.onFailure { throw AssertionError("$route: no \"$text\" in ${texts(controller.get().window.decorView)}") }
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The next activity that [activity] starts, once it has. */
    private fun started(activity: MainActivity): Intent {
        var intent: Intent? = null
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent!!
    }

    private fun text(id: Int) = context.getString(id)

    /** Waits until a node that [matcher] matches shows. */
    private fun waitFor(matcher: SemanticsMatcher) = compose.waitUntil(30_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    }

    /** A node in view: a pager keeps the page before the current one, to its left. */
    private fun shown(text: String) = hasText(text) and SemanticsMatcher("in view") { it.positionInRoot.x >= 0f }

    private fun await(text: String) = awaitMain(text) { compose.onAllNodes(shown(text)).fetchSemanticsNodes().singleOrNull() }

    /** Taps [text] once it shows, after a user's pause (the buttons drop a tap within 300 ms of the last, by the wall clock). */
    private fun tap(text: String) {
        await(text)
        settle(1)
        compose.onNode(shown(text)).performClick()
    }

    /** Types [value] into the screen's one field that takes the typing. */
    private fun type(value: String) {
        awaitMain("one field") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().singleOrNull() }
        compose.onNode(hasSetTextAction()).performTextReplacement(value)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aNewUserSignsInByEmailAndSignsUpByTaps() {
        open(null, text(R.string.invite_popup_title)) {
            repeat(2) { tap(text(R.string.welcome_next)) }
            tap(text(R.string.welcome_login_with_email))
            type("nina@example.com")
            tap(text(R.string.auth_continue))
            await(text(R.string.auth_singup_confirm_email_title))
            type("0000")
            await(text(R.string.error_wrong_code))
            type(server.state.mailbox.getValue("nina@example.com"))
            await(text(R.string.auth_singup_name_title))
            tap(text(R.string.auth_continue))
            await(text(R.string.validator_name_error))
            type("Nina")
            tap(text(R.string.auth_continue))
            await(text(R.string.auth_singup_birthday_title))
            tap(text(R.string.auth_singup_birthday_placeholder))
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1990, 4, 12) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            tap(text(R.string.auth_continue))
            await(text(R.string.auth_singup_gender_title))
            tap(text(R.string.gender_female))
            tap(text(R.string.auth_create_account))
        }
        assertEquals("Nina", server.state.byAddress("nina@example.com")!!.firstname)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun homeShowsTheFriendOnTheScreenAndATapOpensTheirScreen() {
        signIn()
        open(null, "Puppy lick") {
            await("Bobby")
            compose.onNode(hasClickAction() and hasAnySibling(hasText("Bobby"))).performClick()
        }
    }

    /** Google's sign-in starts from its button; MainActivity hands the results on: Google's and Google Fit's. */
    @Test
    fun theActivityResultsReachGoogleSignInAndTheBiometryPermissions() {
        val progress = SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)
        open(null) { activity ->
            repeat(2) { tap(text(R.string.welcome_next)) }
            tap(text(R.string.welcome_login_with_google))
            val request = awaitMain("Google's sign-in") { compose.waitForIdle(); shadowOf(activity).nextStartedActivityForResult }
            assertEquals(1000, request.requestCode)
            assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", request.intent.component!!.className)
            awaitMain("the progress") { compose.onAllNodes(progress).fetchSemanticsNodes().singleOrNull() }
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
            awaitMain("the progress ends") { compose.onAllNodes(progress).fetchSemanticsNodes().isEmpty().takeIf { it } }
            assertEquals(0, server.state.accounts.size)
            tap(text(R.string.welcome_login_with_google))
            assertEquals(1000, awaitMain("Google's sign-in again") { compose.waitForIdle(); shadowOf(activity).nextStartedActivityForResult }.requestCode)
            val biometry = ((context as GeneratedComponentManager<*>).generatedComponent() as AppComponent).syncProvider.get() as BiometryRepositoryImpl
            for (code in listOf(1144, 1145)) {
                biometry.stepsAvailable.value = null
                shadowOf(activity).callOnActivityResult(code, Activity.RESULT_OK, null)
                awaitMain("refreshed permissions after $code") { biometry.stepsAvailable.value }
            }
        }
    }

    @Test
    fun aNewUserStartsAtWelcomeAndTheSignInRoutesOpen() {
        open(null, text(R.string.welcome_text_1))
        open("welcome", text(R.string.welcome_text_1))
        open("auth/email", "We will send you a code to sign in")
        open("auth/otp/hana@example.com", "hana@example.com")
        open("auth/signup/info/" + URLEncoder.encode(Gson().toJson(SignInModel("Kim", null, "kim@example.com", null, true)), "UTF-8"), "Kim")
    }

    @Test
    fun aSignedInUserStartsAtHomeWithTheirFriendAndTheHomeRoutesOpen() {
        val friend = signIn()
        // Their chat, which the server opens with the first mood or sense that goes into it.
        synchronized(server.state) { server.state.openChat(server.state.byAddress("hana@example.com")!!, friend) }
        open(null, "Bobby")
        open("home", "Bobby")
        open("pick_sense/$friend", "Puppy lick", text(R.string.chat_enter))
        open("pick_mood", "My mood")
        open("pick_color", text(R.string.customize_obi_title))
        open("timeline", text(R.string.timeline_title))
        open("friend_settings/$friend", "Rename")
        open("friend_rename/$friend", "Bobby")
        open("friend_report/$friend", text(R.string.friend_report_dialog_title))
        open("profile/bio/profile", text(R.string.my_bio_subtitle))
        open("chat/$friend", "Write a message", "Chat with Bobby")
    }

    @Test
    fun theOverlayRoutesOpenWithTheirArguments() {
        signIn()
        open(ViewModelFactoryBase.popupRoute(UniversalPopupConfig("c1", "Spring is here", "A new pack", null, "See", null)), "Spring is here")
        // The paywall shows the store's plans with their prices; a purchase from it, which the activity hands the store,
        // ends unpaid (no payment is taken here), and the paywall says so.
        open("paywall?page_to_open=1", text(R.string.billing_error)) {
            waitFor(hasText("$19.99"))
            compose.onNodeWithText(text(R.string.paywall_subscribe)).performClick()
        }
        open("shareQrInvite?link=" + URLEncoder.encode("https://wory.example/i/1", "UTF-8"), "scan this code")
    }

    @Test
    fun theSettingsRoutesOpen() {
        signIn()
        open("setting", text(R.string.settings_edit_profile))
        // the profile that edit_profile shows is the one that home has loaded
        open("home", "Bobby")
        open("edit_profile", "hana@example.com", context.getString(R.string.settings_version, "2.4.1"))
        open("settings/additional", text(R.string.settings_additional_title))
        open("language", "English")
    }

    @Test
    fun theChatRoutesOpenWithTheRemoteConfigOfTheStandIn() {
        val friend = signIn()
        open("home", "Bobby")
        open("chatFirstMessage", "Miss you")
        open("chatBrareZo/$friend", "A word for Bobby")
        open("chatCalsaTo/$friend", "Puppy lick", "Unlock with a free trial")
        open(null, "Write a message", push = mapOf("type" to "new_message", "partner_id" to "$friend"))
    }

    @Test
    fun theInviteRoutesOpen() {
        signIn()
        open("invite", text(R.string.share_invite_title))
        open("meetWithRandom?origin=home", "Meet a random friend")
    }

    @Test
    fun theColourPickerShowsTheFreeColoursAndSavesAPickedOneAtTheServer() {
        signIn()
        val menthol = text(MoodColor.MENTHOL_GUM.nameRes)
        // the profile that the picker shows is the one that home has loaded
        open("home", "Bobby")
        open("pick_color") {
            // A premium colour stays locked to the subscription.
            waitFor(hasText(text(MoodColor.UNISEX_KHAKI.nameRes)) and hasText(text(R.string.mood_availability_subscription).uppercase()))
            compose.onNodeWithText(menthol).performClick()
            waitFor(hasText(text(R.string.save).uppercase()) and isEnabled())
            compose.onNodeWithText(text(R.string.save).uppercase()).performClick()
            awaitMain<Int>("the colour at the server") { server.state.byAddress("hana@example.com")!!.color.takeIf { it == MoodColor.MENTHOL_GUM.moodId } }
        }
    }

    @Test
    fun aUserWhoOpensAnInviteLinkBecomesItsOwnersFriend() {
        signIn()
        val kim = server.state.account(runBlocking { newGenerationRetrofit().create(ProfileApi::class.java).signUp(server, "kim@example.com") })
        kim.firstname = "Kim"
        // the link in the form that the invite screen shares (the server's get_sync_link)
        val link = Uri.parse("${server.url}open/${synchronized(server.state) { server.state.syncCode(kim) }}")
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, link), 0)?.activityInfo?.name)
        open(null, "Kim", link = link)
        assertTrue(synchronized(server.state) { server.state.areFriends(server.state.byAddress("hana@example.com")!!.id, kim.id) })
    }

    @Test
    fun theRatingPopupShowsFromTheThirdSessionAndLoveItOpensTheStore() {
        signIn()
        synchronized(server.state) {
            server.state.byAddress("hana@example.com")!!.notifications += mapOf("type" to "feedback", "title" to "", "body" to "", "button" to null, "link" to null)
        }
        repeat(2) { open(null, "Bobby") }
        open(null) {
            waitFor(hasText(text(R.string.rating_title), substring = true))
            Thread.sleep(301) // the app's buttons drop a click within 300 ms of the last one (or of their first showing)
            // the button's click (an injected touch does not reach a dialog's window here)
            compose.onNodeWithText(text(R.string.rating_love_it)).performSemanticsAction(SemanticsActions.OnClick)
            assertEquals("market://details?id=${context.packageName}", started(it).dataString)
        }
    }

    @Test
    fun theInviteScreenIsOnTheScreenAndItsButtonsAct() {
        signIn()
        val title = text(R.string.share_invite_title)
        val buttons = listOf(R.string.share_invite_via_link, R.string.share_invite_share_my_qr, R.string.share_invite_meet_random_button).map(::text)
        // first while it waits for the profile (whose name it shares), then with the profile that home has loaded
        open("invite") { waitFor(hasText(title, substring = true)); (listOf(title) + buttons.take(2)).forEach { compose.onNodeWithText(it).assertIsDisplayed() } }
        open("home", "Bobby")
        open("invite", "Meet a random friend") {
            waitFor(hasText(buttons[2], substring = true))
            (listOf(title) + buttons).forEach { compose.onNodeWithText(it).assertIsDisplayed() }
            compose.onNodeWithText(buttons[0]).performClick()
            assertEquals(Intent.ACTION_CHOOSER, started(it).action)
            Thread.sleep(301) // the app's buttons drop a click within 300 ms of the last one
            compose.onNodeWithText(buttons[2]).performClick()
        }
    }

    @Test
    fun aChatOpenedByAPushShowsTheFriendsName() {
        val friend = signIn()
        synchronized(server.state) { server.state.openChat(server.state.byAddress("hana@example.com")!!, friend) }
        open(null, "Chat with Bobby", push = mapOf("type" to "new_message", "partner_id" to "$friend"))
    }

    /** A senses push, from the launcher's start, opens the senses page of the friend who sent one once home holds him. */
    @Test
    fun aSensesPushOpensTheFriendsSensesPage() {
        val friend = signIn()
        open(null) { tap(text(R.string.onborading_skip)) }
        synchronized(server.state) { server.state.sendSense(server.state.accountById(friend), server.state.byAddress("hana@example.com")!!.id, Sense.HUG.senseId, "hi", null) }
        open(null, "Puppy lick", push = mapOf("type" to "senses", "partner_id" to "$friend"))
    }

    /** After starts from other pushes, whose stored data can give home the friend before its screen collects, a senses push opens his senses page. */
    @Test
    fun aSensesPushAfterOtherPushStartsOpensTheFriendsSensesPage() {
        val friend = signIn()
        val hana = server.state.byAddress("hana@example.com")!!
        synchronized(server.state) { server.state.openChat(hana, friend) }
        open(null, "Chat with Bobby", push = mapOf("type" to "new_message", "partner_id" to "$friend"))
        open(null, "Chat with Bobby", push = mapOf("type" to "chat_created", "friend_id" to "$friend"))
        open(null, push = mapOf("type" to "link", "link" to "https://example.com/")) { assertEquals("https://example.com/", started(it).dataString) }
        synchronized(server.state) { server.state.sendSense(server.state.accountById(friend), hana.id, Sense.HUG.senseId, "hi", null) }
        open(null, "Puppy lick", push = mapOf("type" to "senses", "partner_id" to "$friend"))
    }

    /** An invite link that the server doesn't know shows its error from the start. */
    @Test
    fun anUnknownInviteLinksErrorShows() {
        signIn()
        open(null, text(R.string.error_unexpected), link = Uri.parse("${server.url}open/1234"))
    }

    /** Home → Bobby → his senses: a locked pack's sense sends nothing; each free one picked reaches him, and home shows him again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun sensesPickedOnAFriendsScreenReachTheFriend() {
        val bobby = signIn()
        val tag = hasClickAction() and hasAnySibling(hasText("Bobby"))
        open(null, "Bobby") {
            tap(text(R.string.onborading_skip)) // the new user's tutorial over home
            for ((sent, senses) in listOf(listOf("Puppy lick", "Warm", "Hug"), listOf("Warm", "Kiss")).withIndex()) {
                awaitMain("Bobby's tag") { compose.onAllNodes(tag).fetchSemanticsNodes().singleOrNull() }
                settle(1)
                compose.onNode(tag).performClick()
                senses.forEach(::tap)
                awaitMain("sense ${sent + 1} at the server") { compose.waitForIdle(); synchronized(server.state) { server.state.senses.size == sent + 1 }.takeIf { it } }
            }
            awaitMain<Any>("Bobby's tag") { compose.onAllNodes(tag).fetchSemanticsNodes().singleOrNull() }
        }
        assertEquals(listOf(bobby to 2, bobby to 1), synchronized(server.state) { server.state.senses.map { it.receiverId to it.senseType } })
    }

    /** A purchase is launched once per tap: a colour's purchase that ended unpaid is not launched again when a later paywall connects. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun anInAppColoursPurchaseIsLaunchedOnceAndALaterPaywallShowsItsPlansWithoutTheError() {
        signIn()
        val launches = { ShadowLog.getLogs().count { it.tag == "Billing" && it.msg.startsWith("buy result") } }
        open("home", "Bobby")
        open("pick_color") { tap(text(MoodColor.FRESH_EUCALYPTUS.nameRes)); awaitMain<Int>("the purchase") { launches().takeIf { it == 1 } } }
        open("paywall?page_to_open=1", text(R.string.billing_error)) {
            waitFor(hasText("$19.99"))
            settle(1)
            assertEquals(0, compose.onAllNodes(hasText(text(R.string.billing_error))).fetchSemanticsNodes().size)
            tap(text(R.string.paywall_subscribe))
        }
        assertEquals(2, launches())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aFriendRenamedFromTheirScreenHasTheNewNameThereAndAtHome() {
        signIn()
        open(null, "Bob the Builder") {
            await("Bobby")
            compose.onNode(hasClickAction() and hasAnySibling(hasText("Bobby"))).performClick()
            tap(text(R.string.tab_profile))
            await("Bobby")
            compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(text(R.string.tab_profile)))).onLast().performClick()
            tap(text(R.string.friend_rename))
            type("Bob the Builder")
            tap(text(R.string.save))
            waitFor(hasText("Bob the Builder") and !hasSetTextAction())
            it.onBackPressedDispatcher.onBackPressed()
        }
    }

    /** While Bobby has no chat, the ask-mood widget stands at the bottom of his screen, clear of the pages' own buttons. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theFriendScreensButtonsActBesideTheAskMoodWidget() {
        val friend = signIn()
        val bob = server.state.byAddress("bob@example.com")!!
        open("home", "Bobby")
        open("pick_sense/$friend") {
            tap(text(R.string.sense_ask_mood).uppercase())
            awaitMain("the asked mood") { bob.notifications.singleOrNull() }
            tap(text(R.string.customize_obi_unlock_with_trial))
            await(text(R.string.paywall_subscribe))
        }
        open("pick_sense/$friend", text(R.string.custom_sense_create_choose_title)) {
            tap(text(R.string.sense_tab_custom))
            tap(text(R.string.custom_sense_button))
        }
        assertEquals(listOf("ask_mood"), bob.notifications.map { it["type"] })
    }

    /**
     * An empty chat opens the first-message sheet; a hint picked there and sent goes to the chat, also when the send
     * comes back after the server's echo of the message has reached the chat (as it may on a loaded machine).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aHintPickedInTheFirstMessageSheetIsSentAndShowsInTheChat() {
        val friend = signIn()
        synchronized(server.state) { server.state.openChat(server.state.byAddress("hana@example.com")!!, friend) }
        val component = (context as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val (chats, source) = component.chatRepositoryProvider.get() to component.chatMessageSourceProvider.get()
        component.chatRepositoryProvider = Provider {
            object : ChatRepository by chats {
                override suspend fun sendMessage(text: String, tempId: String) {
                    val before = source.messages.first()
                    chats.sendMessage(text, tempId)
                    source.messages.first { it !== before }
                }
            }
        }
        open(null) {
            await("Bobby")
            compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Bobby"))).onFirst().performClick()
            tap(text(R.string.chat_enter))
            tap("Miss you")
            // the sheet opens half expanded, its button below the screen
            compose.onNode(shown("Miss you")).performTouchInput { swipeUp() }
            settle(1)
            compose.onNode(shown("Send") and isEnabled()).performClick()
            waitFor(hasText("I miss you") and !hasSetTextAction())
            assertTrue(compose.onAllNodes(hasText(text(R.string.chat_empty_title))).fetchSemanticsNodes().isEmpty())
        }
        assertEquals(listOf("I miss you"), synchronized(server.state) { server.state.chats.single().messages.map { it["content"] } })
    }

    /** Hana's chat with Bobby, left by Android's back after messages both ways and opened again by taps. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aChatReopenedAfterMessagesBothWaysShowsEachMessageOnceInOrder() {
        val friend = signIn()
        val (chat, token) = synchronized(server.state) {
            val bob = server.state.accountById(friend)
            server.state.openChat(server.state.byAddress("hana@example.com")!!, friend).also { server.state.addMessage(it, bob, "hey Hana", "1", null) } to server.state.issueToken(bob)
        }
        // newest first, as the chat's list holds them from its bottom up
        val messages = listOf("sure, at six", "fancy a walk?", "hi Bobby", "hey Hana")
        val placeholder = hasText(text(R.string.chat_empty_title))
        open(null) { activity ->
            await("Bobby")
            compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Bobby"))).onFirst().performClick()
            tap(text(R.string.chat_enter))
            await("hey Hana")
            assertTrue(compose.onAllNodes(placeholder).fetchSemanticsNodes().isEmpty())
            for (message in listOf("hi Bobby", "fancy a walk?")) {
                type(message)
                tap("Send")
                awaitMain(message) { synchronized(server.state) { chat.messages.find { it["content"] == message } } }
            }
            // Bobby answers over his own socket.
            val bobby = IO.socket(server.url, IO.Options().apply { query = "chat_id=${chat.id}&Token=$token" }).connect()
            bobby.emit("message", """{"content":"sure, at six","type":"1"}""")
            await("sure, at six")
            bobby.close()
            activity.onBackPressedDispatcher.onBackPressed()
            tap(text(R.string.chat_enter))
            waitFor(hasText("hey Hana"))
            settle()
            assertEquals(messages, texts(activity.window.decorView).filter { it in messages })
            assertTrue(compose.onAllNodes(placeholder).fetchSemanticsNodes().isEmpty())
        }
    }

    /** A relogin that fails at the start (the server has dropped Hana's session) shows the retry; once the server knows her again, it loads home. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun aReloginThatFailsShowsTheRetryWhichLoadsHomeOnceTheServerAnswers() {
        signIn()
        val hana = server.state.byAddress("hana@example.com")!!.id
        val sessions = synchronized(server.state) { server.state.tokens.filterValues { it == hana }.also { server.state.tokens -= it.keys } }
        open(null, "Bobby") {
            await(text(R.string.retry))
            synchronized(server.state) { server.state.tokens += sessions }
            tap(text(R.string.retry))
            awaitMain<Boolean>("the retry gone") { compose.onAllNodes(hasText(text(R.string.retry))).fetchSemanticsNodes().isEmpty().takeIf { it } }
        }
    }
}
