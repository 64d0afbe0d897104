/*
 * Drives the sign-in and sign-up flows end to end with the app's real view models and use cases,
 * built on the SignInApp wiring against a BackendServer that each test instance starts and @After
 * stops. Each test reads its outcome from three sources: flows captured through collect, the
 * server's recorded state (mailbox codes, account fields), and the signedIn list that the
 * navigator object appends to. An action is followed by until with a condition before anything is
 * asserted, because the models answer asynchronously. The splash tests instead host SplashScreen
 * in a NavHost and read the route it reaches.
 */
package app.auth

import analytics5.AdjustAnalyticsClient
import android.os.Looper
import analytics5.AnalyticsManager
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.analytics.ProfileEventsImpl
import app.analytics.SignInEventsImpl
import app.auth.usecase.LogoutUseCase
import app.data.notification.NotificationApi
import app.data.notification.NotificationsRepositoryImpl
import app.data.notification.RemoteNotificationsDataSource
import app.data.paging.PageStore
import app.events.AttemptToRestartApp
import app.util.DependencyHolder
import com.mivelio.data.api.ApiException
import com.mivelio.wory.ui.logout.LogoutDelegateViewModel
import data.sessions.PrefsSessionsCountDataSource
import inappnotifications.NotificationsManagerImpl
import kotlinx.coroutines.Dispatchers
import app.auth.usecase.CommandDelegate
import app.auth.usecase.DelegatingUseCase
import com.mivelio.wory.ui.welcome.WelcomeViewModel
import settings.SettingsAnalytics
import android.app.Activity
import androidx.activity.ComponentActivity
import org.robolectric.Robolectric
import app.auth.usecase.RequestEmailOtpUseCase
import app.auth.usecase.VerifyCodeAdapter
import app.profile.SetBioUseCase
import app.ui.splash.SplashScreen
import auth.signup.submitEmail
import backend.BackendServer
import backend.signUp
import com.mivelio.wory.R
import com.mivelio.wory.ui.auth.by_email.EmailSingUpModel
import com.mivelio.wory.ui.auth.otp.EmailOtpViewModel
import com.mivelio.wory.ui.profile.bio.MyBioModalViewModel
import com.mivelio.wory.ui.splash.SplashViewModel
import inappnotifications.InappMessage
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import navigation.Navigator
import nickname.NicknameValidator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.profile.bio.onBioChangeCoroutine
import ui.profile.bio.onSaveCoroutine
import usecases.ObserveProfileUseCase
import app.auth.model.SignInModel
import app.friends3.Intrinsics
import app.profile.UpdateProfileUseCase
import com.google.gson.Gson
import com.mivelio.domain.models.Gender2
import com.mivelio.wory.ui.auth.info.SingUpInfoScreenModel
import java.time.LocalDate
import validation.BirthdayValidator

/** The sign-in screens' view models and repositories against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Only splashLeadsTo sets Compose content; the other tests don't use this rule.
     */
    @get:Rule
    val compose = createComposeRule()

    /**
     * JUnit creates a new instance of this class for each test, so each test gets its own server
     * and no accounts or codes carry over between tests.
     */
    private val server = BackendServer.start()
    /**
     * Context, repositories, API client and notifications bound to this server; every model below
     * takes its collaborators from here, so they all share one auth state.
     */
    private val app = SignInApp(server)
    /**
     * Records navigator callbacks in call order: "signed in" for a returning user, "created" once
     * sign-up info is saved, and nothing when neither fires.
     */
    private val signedIn = mutableListOf<String>()
    private val navigator = object : Navigator {
        override fun onSignedIn() { signedIn += "signed in" }
        override fun onAccountCreated() { signedIn += "created" }
    }
    /**
     * Analytics wiring shared by the OTP, sign-up info and welcome models.
     */
    private val signInEvents = SignInEventsImpl(AnalyticsManager(app.context), AdjustAnalyticsClient(app.context))

    @After
    fun stop() = server.stop()

    /**
     * Builds the OTP model as the route would, with the email passed in the SavedStateHandle under
     * the key "email".
     */
    private fun otpModel(email: String) = EmailOtpViewModel(
        RequestEmailOtpUseCase(app.authRepository), VerifyCodeAdapter(app.authRepository), app.notifications,
        SavedStateHandle(mapOf("email" to email)), navigator, signInEvents,
    )

    @Test
    fun aCodeIsRequestedThenAWrongCodeIsRefusedAResentOneSignsANewUserInOnToSignUp() {
        val email = "dana@example.com"
        val signUp = EmailSingUpModel(RequestEmailOtpUseCase(app.authRepository), app.notifications)
        // Collection starts before the email is submitted, so the navigation event that
        // submitEmail triggers is captured.
        val toOtp = signUp.collect(signUp.navigateToOtp)
        runBlocking { submitEmail(signUp, email) }
        until { toOtp.isNotEmpty() }
        assertEquals(email, toOtp.single().value)
        // The code the server recorded for this address; it is kept here so the next step can pick
        // a different one.
        val first = server.state.mailbox.getValue(email)

        val otp = otpModel(email)
        val messages = otp.collect(app.notifications.messages)
        val toSignUp = otp.collect(otp.state)
        // Enters a code that always differs from the sent one: if the server sent "1111" the test
        // enters "2222", and otherwise "1111".
        otp.enterCode(if (first == "1111") "2222" else "1111")
        until { messages.isNotEmpty() }
        // The refusal arrives as an ErrorMessage on the shared notifications flow, and the user
        // stays unauthorized.
        assertEquals(app.context.getString(R.string.error_wrong_code), (messages.last() as InappMessage.ErrorMessage).text)
        assertFalse(runBlocking { app.authRepository.isAuthorized() })

        // Asking again makes the server record a code for this email; the second message is the
        // confirmation that a code was requested.
        otp.submitEmail()
        until { messages.size == 2 }
        assertEquals(app.context.getString(R.string.auth_singup_email_otp_requested), messages.last().text)
        otp.enterCode(server.state.mailbox.getValue(email))
        // A new account continues to the sign-up info step through the model's state, which
        // carries the email. The navigator isn't called, so signedIn stays empty.
        until { toSignUp.isNotEmpty() }
        assertEquals(email, toSignUp.single().value?.email)
        assertTrue(runBlocking { app.authRepository.isAuthorized() })
        assertEquals(emptyList<String>(), signedIn)
    }

    @Test
    fun aReturningUsersCodeSignsInAndGoesHome() {
        val email = "erin@example.com"
        // The account is created directly through the API, so this email already belongs to a user
        // before the OTP step.
        val token = runBlocking { app.api.signUp(server, email) }
        // Name, birthday and gender are filled on the server account, so the test expects the code
        // to sign the user straight in rather than continue sign-up.
        server.state.account(token).apply { firstname = "Erin"; birthday = "946684800"; gender = "female" }
        // Requests a login code so the mailbox holds one for this email; the OTP model is never
        // asked to send it.
        runBlocking { app.api.emailLogin(email, "", 1) }

        val otp = otpModel(email)
        val home = otp.collect(otp.error)
        otp.enterCode(server.state.mailbox.getValue(email))
        until { home.isNotEmpty() }
        // Proof that the user went home is the single "signed in" entry in the navigator record.
        assertEquals(listOf("signed in"), signedIn)
    }

    /** The route the splash leads to from the start of a NavHost. */
    private lateinit var nav: NavHostController

    /**
     * Hosts the splash as the start destination, with empty "welcome" and "home" destinations, and
     * waits up to 30 seconds for the route to leave "/". The splash decides from the auth
     * repository, so any token must be stored before this is called.
     */
    private fun splashLeadsTo(): String? {
        val model = SplashViewModel(CommandDelegate(app.authRepository), app.notifications)
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, "/") {
                composable("/") { SplashScreen(nav, model) }
                composable("welcome") {}
                composable("home") {}
            }
        }
        // Idling the main looper runs queued main-thread work, so the navigation can take effect
        // before the route is read again.
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); nav.currentDestination?.route != "/" }
        return nav.currentDestination?.route
    }

    @Test
    fun theSplashSendsASignedOutUserToWelcome() = assertEquals("welcome", splashLeadsTo())

    @Test
    fun theSplashSendsASignedInUserHome() {
        // Storing an account's token in the auth data source is all it takes for the splash to
        // treat the user as signed in.
        runBlocking { app.auth.setApiToken(app.api.signUp(server, "fay@example.com")) }
        assertEquals("home", splashLeadsTo())
        // Back from home leaves the app rather than returning to the splash.
        assertEquals(null, nav.previousBackStackEntry)
    }

    @Test
    fun aNewUsersSignUpInfoIsRefusedWithoutANameOrWithTodaysBirthdayThenSavedAndReadBack() {
        val email = "kim@example.com"
        runBlocking { app.auth.setApiToken(app.api.signUp(server, email)) }
        // The "profile" argument is a SignInModel serialized to JSON with Gson, as a route would
        // pass it; only the email and the final flag are set.
        val model = SingUpInfoScreenModel(
            UpdateProfileUseCase(app.profileRepository), app.notifications, Intrinsics(), DependencyHolder(Unit), BirthdayValidator(),
            navigator, SavedStateHandle(mapOf("profile" to Gson().toJson(SignInModel(null, null, email, null, true)))), signInEvents,
        )
        val toWelcome = model.collect(model.loading)

        // Saving with no name sets nameError and leaves the step unchanged. Steps count 0 for the
        // name, 1 for the birthday and 2 for the gender.
        model.onSaveName()
        until { model.uiState.value.nameError != null }
        model.onNameChanged("Kim")
        model.onSaveName()
        until { model.uiState.value.step == 1 }
        // BirthdayValidator refuses today's date and sets birthdayError; the leap day 2000-02-29
        // then passes and moves to step 2.
        model.onBirthdayChange(LocalDate.now())
        model.onSaveBirthday()
        until { model.uiState.value.birthdayError != null }
        model.onBirthdayChange(LocalDate.of(2000, 2, 29))
        model.onSaveBirthday()
        until { model.uiState.value.step == 2 }
        // Picking a gender finishes sign-up without a separate save call, which the "created"
        // entry confirms.
        model.setGender(Gender2.FEMALE)
        until { toWelcome.isNotEmpty() }

        assertEquals(listOf("created"), signedIn)
        // Skips nulls until the profile arrives, then checks that the name, email, birthday and
        // gender all come back as saved.
        val profile = runBlocking { app.profileRepository.getProfile().filterNotNull().first() }
        assertEquals(listOf("Kim", email, LocalDate.of(2000, 2, 29), Gender2.FEMALE), listOf(profile.firstname, profile.email, profile.birthday, profile.gender))
    }

    @Test
    fun aSavedBioReachesTheServerAndTheProfileKeepsItsNickname() {
        val token = runBlocking { app.api.signUp(server, "gus@example.com") }
        // The nickname is set only on the server and the profile is then refreshed, so the model
        // starts from a profile that already has one.
        server.state.account(token).nickname = "gus"
        runBlocking { app.auth.setApiToken(token); app.profileRepository.refreshProfile() }
        val model = MyBioModalViewModel(
            ObserveProfileUseCase(app.profileRepository), SetBioUseCase(app.profileRepository), app.notifications,
            ProfileEventsImpl(AnalyticsManager(app.context)), SavedStateHandle(mapOf("source" to "profile")),
        )
        val closed = model.collect(model.bioEventsFlow)
        // The model has no state until it has observed the profile, so editing waits for that.
        until { model.bioStateFlow.value != null }

        // The bio change runs to completion on the test thread, while the save is launched in
        // viewModelScope; the finished save shows up as an event on bioEventsFlow.
        runBlocking { model.onBioChangeCoroutine("I like long walks") }
        model.viewModelScope.launch { model.onSaveCoroutine() }
        until { closed.isNotEmpty() }
        assertEquals("I like long walks", server.state.account(token).bio)
        // The profile can first come back without a bio, so the read waits for a non-null bio and
        // then checks that the nickname survived the save.
        val profile = runBlocking { app.profileRepository.getProfile().filterNotNull().first { it.bio != null } }
        assertEquals("gus" to "I like long walks", profile.nickname to profile.bio)
    }

    @Test
    fun aTakenNicknameIsRefusedAndAFreeOnePasses() {
        // Another account takes the nickname "hal"; the signed-in user is a second account, "ida".
        runBlocking { app.api.signUp(server, "hal@example.com") }.let { server.state.account(it).nickname = "hal" }
        runBlocking { app.auth.setApiToken(app.api.signUp(server, "ida@example.com")) }
        val validator = NicknameValidator(app.profileRepository)

        // The expected match ignores case: "HAL" clashes with "hal" and yields the duplicate error
        // string id, while a free name yields null.
        assertEquals(R.string.error_nickname_duplicate, runBlocking { validator.load("HAL") })
        assertNull(runBlocking { validator.load("ida") })
    }

    @Test
    fun aDeviceErrorSignsTheUserOutAndClearsWhatTheSessionKept() {
        runBlocking { app.auth.setApiToken(app.api.signUp(server, "jo@example.com")); app.profileRepository.refreshProfile() }
        // One session is counted beforehand, so the final 0 shows that the logout reset the count.
        val sessions = PrefsSessionsCountDataSource(app.context).also { runBlocking { it.increment() } }
        // The same PageStore goes to the notifications manager and the logout model, which is how
        // the shown error reaches the model.
        val pages = PageStore()
        val notifications = NotificationsRepositoryImpl(
            app.auth, RemoteNotificationsDataSource(app.retrofit.create(NotificationApi::class.java)), app.profileDataSource, app.mapper,
        )
        val model = LogoutDelegateViewModel(pages, LogoutUseCase(app.authRepository, notifications, DependencyHolder(sessions), app.profileRepository))

        // An ApiException with the error text "error_device" is what starts the sign-out.
        // Dispatchers.Unconfined runs the manager's work on the calling thread until it first
        // suspends.
        NotificationsManagerImpl(app.strings, pages, Dispatchers.Unconfined).showError(ApiException("url", "error_device"))
        // replayCache is read instead of collecting, so the command counts even though nothing was
        // subscribed when it was emitted.
        until { model.commands.replayCache.isNotEmpty() }
        assertTrue(model.commands.replayCache.single() is AttemptToRestartApp)
        // After logout, authorization, the cached profile and the sessions count are all cleared.
        assertFalse(runBlocking { app.authRepository.isAuthorized() })
        assertNull(runBlocking { app.profileRepository.getProfile().first() })
        assertEquals(0, runBlocking { sessions.getSessionsCount().first() })
    }

    @Test
    fun googleSignInStartsThePlayServicesSignInAndACancelEndsTheWait() {
        // Google sign-in goes through the Firebase delegate, started from a real activity that
        // Robolectric builds and sets up.
        val google = FirebaseAuthDelegateImpl(app.context, DelegatingUseCase(app.authRepository), signInEvents)
        val model = WelcomeViewModel(google, navigator, app.notifications, signInEvents, SettingsAnalytics(AnalyticsManager(app.context)))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        model.viewModelScope.launch { google.signIn(activity) }
        until { model.loadingState.value }
        // Robolectric's shadow records the activity started for a result; its request code must
        // match the 1000 that onActivityResult receives below.
        assertEquals(1000, shadowOf(activity).nextStartedActivityForResult.requestCode)

        // A cancelled result with no data must end loading without calling the navigator.
        model.viewModelScope.launch { google.onActivityResult(activity, 1000, Activity.RESULT_CANCELED, null) }
        until { !model.loadingState.value }
        assertEquals(emptyList<String>(), signedIn)
    }
}
