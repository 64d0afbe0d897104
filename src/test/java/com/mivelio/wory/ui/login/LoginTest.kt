/*
 * Runs LoginActivity under Robolectric against a live BackendServer and walks its nav-graph
 * screens through real views. The init block starts a global Koin from oldGenerationKoin and adds
 * every repository, use case and view model the login screens resolve, and @After stops Koin and
 * the server so the next test can start them again. Helpers build the activity, navigate the nav
 * host, and wait until a screen is resumed. They click and type and then drain the main looper,
 * and they detect that MainActivity was started. Server replies arrive on other threads, so each
 * check polls with runUntil instead of asserting at once.
 */
package com.mivelio.wory.ui.login

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import backend.oldGenerationKoin
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.ComponentDiscoveryService
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.hbb20.CountryCodePicker
import com.mivelio.wory.R
import com.mivelio.wory.core.di.CodeFragmentViewModelDefinition
import com.mivelio.wory.core.di.ConfirmEmailAddressViewModelDefinition
import com.mivelio.wory.core.di.OnboardingViewModelDefinition
import com.mivelio.wory.core.di.PhoneInputViewModelDefinition
import com.mivelio.wory.core.di.RegistrationFragmentViewModelDefinition
import com.mivelio.wory.core.di.RequestEmailViewModelDefinition
import com.mivelio.wory.core.di.ResendCodeFactory
import com.mivelio.wory.core.di.SendCodeFactory
import com.mivelio.wory.core.model.SocialSignInModel
import com.mivelio.wory.core.ui.dialog.InvalidVersionPopup
import com.mivelio.wory.core.utils.Event
import com.mivelio.wory.ui.login.code.CodeFragment
import com.mivelio.wory.ui.login.code.repository.CodeFragmentRepository
import com.mivelio.wory.ui.login.email.confirm.ConfirmEmailAddress
import com.mivelio.wory.ui.login.email.confirm.usecase.VerifyCode
import com.mivelio.wory.ui.login.email.request.RequestEmailCode
import com.mivelio.wory.ui.login.email.request.repository.EmailRepository
import com.mivelio.wory.ui.login.email.request.usecase.ResendEmail
import com.mivelio.wory.ui.login.email.request.usecase.SendEmail
import com.mivelio.wory.ui.login.onboarding.repository.OnboardingRepository
import com.mivelio.wory.ui.login.phone.PhoneInputFragment
import com.mivelio.wory.ui.login.phone.repository.PhoneInputRepository
import com.mivelio.wory.ui.login.phone.usecase.ConnectPhoneToGoogle
import com.mivelio.wory.ui.login.phone.usecase.RegisterWithGoogle
import com.mivelio.wory.ui.login.phone.usecase.SendPhone
import com.mivelio.wory.ui.login.healthkit.HealthKitScreen
import com.mivelio.wory.ui.login.onboarding.OnboardingFirstScreenFragment
import com.mivelio.wory.ui.login.onboarding.OnboardingThirdScreenFragment
import com.mivelio.wory.ui.login.onboarding.OnboardingViewModel
import com.mivelio.wory.ui.login.onboarding.usecase.LoginUserViaGoogle
import com.mivelio.wory.ui.login.onboarding.usecase.LoginUserViaPhone
import com.mivelio.wory.ui.login.registration.RegistrationFragment
import com.mivelio.wory.ui.login.registration.RegistrationFragmentArgs
import com.mivelio.wory.ui.login.registration.repository.RegistrationRepository
import com.mivelio.wory.ui.login.registration.usecase.SaveInfo
import com.mivelio.wory.ui.login.social.LoginWithGoogleFragment
import com.mivelio.wory.ui.login.social.LoginWithGoogleFragmentArgs
import com.mivelio.wory.ui.login.social.LoginWithGoogleViewModel
import com.mivelio.wory.ui.main.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.ZoneId

/** The old generation's sign-in: LoginActivity and the screens of its nav graph against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = BackendServer.start()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Tokens saved by the login flow end up here, and the phone test reads the "token" entry back
     * to match it with the server.
     */
    private val preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE)

    init {
        // Koin's context is global. It is started in the constructor and stopped in @After,
        // because starting it twice without a stop in between fails.
        startKoin(koinApplication = oldGenerationKoin(preferences)).modules(module {
            factory<PhoneInputRepository> { PhoneInputRepository.PhoneInputRepositoryImpl(get()) }
            factory<OnboardingRepository> { OnboardingRepository.OnboardingRepositoryImpl(get(), get()) }
            factory<CodeFragmentRepository> { CodeFragmentRepository.CodeFragmentRepositoryImpl(get(), get()) }
            factory<EmailRepository> { EmailRepository.EmailRepositoryImpl(get(), get()) }
            factory<RegistrationRepository> { RegistrationRepository.RegistrationRepositoryImpl(get(), get()) }
            factory { SendPhone(get()) }
            factory { ConnectPhoneToGoogle(get()) }
            factory { RegisterWithGoogle(get()) }
            factory(definition = SendCodeFactory)
            factory(definition = ResendCodeFactory)
            factory { SendEmail(get()) }
            factory { ResendEmail(get()) }
            factory { VerifyCode(get()) }
            factory { SaveInfo(get()) }
            factory(definition = PhoneInputViewModelDefinition)
            factory(definition = CodeFragmentViewModelDefinition)
            factory(definition = RequestEmailViewModelDefinition)
            factory(definition = ConfirmEmailAddressViewModelDefinition)
            factory(definition = RegistrationFragmentViewModelDefinition)
            // A single GoogleSignIn client per Koin application, built with the default sign-in
            // options.
            single { GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN) }
            factory { LoginUserViaGoogle(get()) }
            factory { LoginUserViaPhone(get()) }
            factory(definition = OnboardingViewModelDefinition)
            factory { LoginWithGoogleViewModel(get(), get()) }
        })
    }

    @After
    fun stop() {
        // Koin is stopped before the server, so nothing resolved from the context outlives this
        // test.
        stopKoin()
        server.stop()
    }

    /** Runs the main looper until the condition holds (the server answers on its own threads). */
    private fun runUntil(condition: () -> Boolean) {
        // The deadline is 30 seconds. Each pass drains the main looper and sleeps 10 ms so the
        // server's threads can answer.
        val until = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < until) {
            idle()
            Thread.sleep(10)
        }
        // The condition is checked once more, so a timeout fails the test here instead of letting
        // it continue with unmet state.
        assertTrue(condition())
    }

    /**
     * setup() takes the activity through create, start and resume, so its nav host is attached
     * when this returns.
     */
    private fun start() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Navigation goes through the controller of the activity's NavHostFragment, with optional
     * argument bundle.
     */
    private fun LoginActivity.navigate(destination: Int, args: Bundle? = null) =
        (supportFragmentManager.findFragmentById(R.id.login_nav_host_fragment) as NavHostFragment).navController.navigate(destination, args)

    /** The screen the nav host shows once it is resumed and has set itself up. */
    private inline fun <reified T : Fragment> LoginActivity.screen(): T {
        lateinit var screen: T
        runUntil {
            // The shown screen is the nav host's primary navigation fragment, which changes on
            // each navigation.
            val shown = supportFragmentManager.findFragmentById(R.id.login_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment
            (shown is T && shown.isResumed).also { if (it) screen = shown as T }
        }
        // One more drain runs work the fragment posted while resuming, so its views are set up
        // when the test uses them.
        idle()
        return screen
    }

    /**
     * Runs every task queued on the paused main looper, including those posted by clicks and
     * LiveData.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun View.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    private fun View.type(id: Int, text: String) {
        findViewById<EditText>(id).setText(text)
        idle()
    }

    /**
     * peekNextStartedActivity leaves the intent in the queue, so repeated checks inside runUntil
     * keep seeing it. It is true only when the next started intent targets MainActivity.
     */
    private fun LoginActivity.startedMain() = shadowOf(this).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name

    /**
     * Registration hands its push token on through FirebaseMessaging; its components are found through the
     * discovery service that a manifest merger would declare, which the test declares instead.
     */
    private fun startFirebaseMessaging() {
        // A ComponentDiscoveryService entry is added to the shadow package manager. Each meta-data
        // key is "com.google.firebase.components:" plus a registrar's class name, and each value
        // is ComponentRegistrar's class name.
        shadowOf(context.packageManager).addOrUpdateService(ServiceInfo().apply {
            name = ComponentDiscoveryService::class.java.name
            packageName = context.packageName
            metaData = bundleOf(*listOf(FirebaseMessagingRegistrar::class, FirebaseInstallationsRegistrar::class, TransportRegistrar::class)
                .map { "com.google.firebase.components:${it.java.name}" to ComponentRegistrar::class.java.name }.toTypedArray())
        })
        // App, which other tests start, may have made the default app already.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("wory").setApiKey("test").build())
    }

    @Test
    fun anAppOlderThanTheServerServesIsAskedToUpdate() {
        // The server's minimum version is raised, and the test expects the app to fall below it
        // and show InvalidVersionPopup.
        server.state.minimumAppVersion = "2.5"
        val activity = start()

        // The popup is found by the activity's package name used as fragment tag, and it appears
        // only after the server answers.
        runUntil { activity.supportFragmentManager.findFragmentByTag(activity.packageName) is InvalidVersionPopup }
        // With no store app on the device, the update button leaves the popup open.
        shadowOf(activity.application).checkActivities(true)
        (activity.supportFragmentManager.findFragmentByTag(activity.packageName) as InvalidVersionPopup).requireView().click(R.id.popupOkay)
        assertTrue(activity.supportFragmentManager.findFragmentByTag(activity.packageName) is InvalidVersionPopup)
    }

    @Test
    fun aPhoneNumberLogsInWithTheTextedCodeAfterAWrongOne() {
        // The account is created up front by a code login, and its profile fields are filled. The
        // UI login then finds an existing account with its profile data already set.
        server.state.sendCode("+447400123456", true)
        server.state.login("+447400123456", server.state.mailbox.getValue("+447400123456"), true).first
            .apply { firstname = "Ivo"; birthday = "631152000"; gender = "male" }
        val activity = start()
        activity.navigate(R.id.phoneInputFragment)
        val phoneScreen = activity.screen<PhoneInputFragment>().requireView()
        // With GB selected, the local digits typed below combine with the country code into the
        // number the server registered.
        phoneScreen.findViewById<CountryCodePicker>(R.id.phoneFragmentCountryCode).setCountryForNameCode("GB")
        phoneScreen.type(R.id.phoneFragmentPhone, "7400123456")
        assertTrue(phoneScreen.findViewById<View>(R.id.phoneFragmentSubmit).isEnabled)
        phoneScreen.click(R.id.phoneFragmentSubmit)

        val codeScreen = activity.screen<CodeFragment>().requireView()
        val code = server.state.mailbox.getValue("+447400123456")
        // The typed code always differs from the mailed one: if the mailbox holds 1111 the test
        // types 2222, and otherwise it types 1111.
        codeScreen.type(R.id.codeFragmentInput, if (code == "1111") "2222" else "1111")
        val input = codeScreen.findViewById<TextView>(R.id.codeFragmentInput)
        // The input turning red is what the test waits for as the sign of a rejected code.
        // MainActivity must not have been started at that point.
        runUntil { input.currentTextColor == ContextCompat.getColor(activity, R.color.senses_red) }
        assertTrue(!activity.startedMain())

        // Typing the mailed code replaces the wrong one in the same input.
        codeScreen.type(R.id.codeFragmentInput, code)
        runUntil { activity.startedMain() }
        assertTrue(activity.isFinishing)
        // The token the flow saved in preferences must map on the server to the registered
        // account's id.
        assertEquals(server.state.byAddress("+447400123456")!!.id, server.state.tokens[preferences.getString("token", null)])
    }

    @Test
    fun aNewEmailAccountRegistersOnceNameBirthdayAndGenderAreGiven() {
        // Registration needs FirebaseMessaging, so it is set up before the activity starts.
        startFirebaseMessaging()
        val activity = start()
        activity.navigate(R.id.requestEmailCode)
        val emailScreen = activity.screen<RequestEmailCode>().requireView()
        emailScreen.type(R.id.emailInput, "hana@example.com")
        emailScreen.click(R.id.next)

        activity.screen<ConfirmEmailAddress>().requireView().type(R.id.codeInput, server.state.mailbox.getValue("hana@example.com"))

        val registration = activity.screen<RegistrationFragment>().requireView()
        registration.type(R.id.et_registration_name_input, "Hana")
        registration.click(R.id.b_registration_submit)
        // Submitting with only the name shows both errors, the one for unfilled fields and the one
        // for gender.
        assertEquals(View.VISIBLE, registration.findViewById<View>(R.id.not_filled_fields_error).visibility)
        assertEquals(View.VISIBLE, registration.findViewById<View>(R.id.gender_error).visibility)

        registration.click(R.id.et_registration_birth_input)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePicker months count from zero, so month 2 is March. This is why the expected
            // birthday below is built with LocalDate.of(1990, 3, 5).
            updateDate(1990, 2, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        idle()
        registration.click(R.id.registrationFragmentShe)
        registration.click(R.id.b_registration_submit)

        runUntil { activity.startedMain() }
        // nextStartedActivity removes each intent it returns, and the sequence ends at the first
        // null. Exactly one activity, MainActivity, may have been started.
        assertEquals(1, generateSequence { shadowOf(activity).nextStartedActivity }.count())
        val account = server.state.byAddress("hana@example.com")!!
        // The birthday is expected as epoch seconds, as text, for the picked day's start in the
        // system zone.
        val birthday = LocalDate.of(1990, 3, 5).atStartOfDay(ZoneId.systemDefault()).toEpochSecond().toString()
        assertEquals(listOf("Hana", "female", birthday), listOf(account.firstname, account.gender, account.birthday))
    }

    @Test
    fun aGoogleSignUpFromThePhoneScreenGoesOnToRegistrationWithTheServersToken() {
        val activity = start()
        activity.navigate(R.id.phoneInputFragment)
        // The profile passed as a successful sign-in: social key, name, birth text, email and
        // gender.
        val google = SocialSignInModel("google-7", "Ivo", "05 mar 1990", "ivo@example.com", "male")
        // The result is set on the phone screen's parent fragment manager under the
        // "error_profile_popup" key. The bundle holds RESULT_OK and the profile.
        activity.screen<PhoneInputFragment>().parentFragmentManager
            .setFragmentResult("error_profile_popup", bundleOf("google_sign_in_result" to Activity.RESULT_OK, "google_sign_in_model" to google))

        val args = RegistrationFragmentArgs.fromBundle(activity.screen<RegistrationFragment>().requireArguments())
        // The server must hold exactly one account with that social key, since single throws
        // otherwise. The token passed to registration must map to that account.
        assertEquals(server.state.accounts.values.single { it.socialKey == "google-7" }.id, server.state.tokens[args.token])
        assertEquals(listOf("Ivo", "05 mar 1990", "ivo@example.com", "male"), listOf(args.name, args.birth, args.email, args.gender))
    }

    @Test
    fun theOnboardingTakesAGoogleSignUpOnToRegistration() {
        val activity = start()
        activity.screen<OnboardingFirstScreenFragment>().requireView().click(R.id.firstOnBoardingScreenGotIt)
        val onboarding = activity.screen<OnboardingThirdScreenFragment>()
        // ViewModelProvider(onboarding) returns the view model scoped to that fragment. Setting
        // socialToken there stands in for a finished Google sign-in on that screen.
        ViewModelProvider(onboarding)[OnboardingViewModel::class.java].socialToken.value =
            Event(SocialSignInModel("google-8", "Lea", "", "lea@example.com", "female"))

        val args = RegistrationFragmentArgs.fromBundle(activity.screen<RegistrationFragment>().requireArguments())
        assertEquals(server.state.accounts.values.single { it.socialKey == "google-8" }.id, server.state.tokens[args.token])
        assertEquals(listOf("Lea", "lea@example.com", "female"), listOf(args.name, args.email, args.gender))
    }

    @Test
    fun theGoogleScreenHandsItsProfileOnToRegistrationFieldByField() {
        val activity = start()
        // The profile comes in as navigation arguments with token "t" and an empty birth.
        activity.navigate(R.id.loginWithGoogleFragment, LoginWithGoogleFragmentArgs("t", "Mia", "", "mia@example.com", "female").toBundle())
        activity.screen<LoginWithGoogleFragment>().requireView().click(R.id.loginWithGoogleSignUp)

        val args = RegistrationFragmentArgs.fromBundle(activity.screen<RegistrationFragment>().requireArguments())
        // The token is expected unchanged as "t", and each other field is expected to be passed
        // through one by one.
        assertEquals(listOf("t", "Mia", "mia@example.com", "female"), listOf(args.token, args.name, args.email, args.gender))
    }

    @Test
    fun theFitnessScreenCanBeSkippedForTheMainScreen() {
        val activity = start()
        // The contact_error argument is given only to check that it reaches MainActivity's intent.
        activity.navigate(R.id.healthKitScreen, bundleOf("contact_error" to "offline"))
        activity.screen<HealthKitScreen>().requireView().click(R.id.b_health_kit_skip)

        // nextStartedActivity consumes the intent, and it must name MainActivity and carry the
        // same extra.
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name to "offline", main.component!!.className to main.getStringExtra("contact_error"))
        assertTrue(activity.isFinishing)
    }
}
