/*
 * Drives LoginActivity through its onboarding and sign-in screens against a BackendServer, then
 * checks where each path ends: home in MainActivity, the registration screen, or an update prompt
 * that blocks the app. Each test opens LoginActivity with launch, then waits for each screen with
 * awaitMain, which runs the main looper frame by frame until a resumed fragment of the wanted type
 * has a view. The server's state is both seeded and read back: the codes the app asks for come
 * from its mailbox, and tokens are matched against its accounts. Koin and the server are stopped
 * after every test, so the next test's App starts on an empty context.
 */
package com.mivelio.wory

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import backend.logIn
import com.hbb20.CountryCodePicker
import com.mivelio.wory.core.service.Api
import com.mivelio.wory.core.ui.dialog.InvalidVersionPopup
import com.mivelio.wory.ui.login.LoginActivity
import com.mivelio.wory.ui.login.code.CodeFragment
import com.mivelio.wory.ui.login.email.confirm.ConfirmEmailAddress
import com.mivelio.wory.ui.login.email.request.RequestEmailCode
import com.mivelio.wory.ui.login.onboarding.OnboardingFirstScreenFragment
import com.mivelio.wory.ui.login.onboarding.OnboardingThirdScreenFragment
import com.mivelio.wory.ui.login.onboarding.popup.SignInOptionsPopup
import com.mivelio.wory.ui.login.phone.PhoneInputFragment
import com.mivelio.wory.ui.login.registration.RegistrationFragment
import com.mivelio.wory.ui.login.registration.RegistrationFragmentArgs
import com.mivelio.wory.ui.main.home.HomeFragment
import com.mivelio.wory.ui.main.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The old generation as the start command starts it: a user signs in on its first screens and reaches home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StartTest {
    /**
     * A field, so every test method gets its own server, since JUnit builds a new instance of the
     * class for each test.
     */
    private val server = BackendServer.start()

    @After
    fun stop() {
        // App's start in the next test would otherwise find Koin already started.
        stopKoin()
        server.stop()
    }

    /**
     * Searches the activity's fragments and one level of their child fragments, and waits until
     * one of type F is resumed. Its view is returned so the caller can find widgets in it. The
     * simple name is only the label awaitMain reports if the screen never appears.
     */
    private inline fun <reified F : Fragment> LoginActivity.screen(): View = awaitMain(F::class.simpleName!!) {
        supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .firstOrNull { it is F && it.isResumed }?.requireView()
    }

    /**
     * Each screen call waits for its fragment, so each click happens only after the previous
     * screen has been replaced.
     */
    private fun LoginActivity.signInOptions(): View {
        screen<OnboardingFirstScreenFragment>().findViewById<View>(R.id.firstOnBoardingScreenGotIt).performClick()
        screen<OnboardingThirdScreenFragment>().findViewById<View>(R.id.otherOptions).performClick()
        return screen<SignInOptionsPopup>()
    }

    @Test
    fun aUserWhoSignsInByEmailReachesHome() {
        val email = "hana@example.com"
        // Creates and signs in the account through the Api that Koin holds, before LoginActivity
        // starts. The email sign-in below therefore meets an address the server already knows.
        runBlocking { GlobalContext.get().get<Api>().logIn(server, email) }
        // The profile fields are set on the server's record of the account. The next test, with an
        // unknown number, goes to registration instead, while this one must reach home.
        server.state.byAddress(email)!!.apply { firstname = "Hana"; birthday = "637200000"; gender = "female" }

        val login = launch(LoginActivity::class.java.name) as LoginActivity
        login.signInOptions().findViewById<View>(R.id.continueWithEmail).performClick()
        login.screen<RequestEmailCode>().run {
            findViewById<EditText>(R.id.emailInput).setText(email)
            findViewById<View>(R.id.next).performClick()
        }
        // The code is read from the server's mailbox under the address it was sent to. getValue
        // fails at once if no code was sent.
        login.screen<ConfirmEmailAddress>().findViewById<EditText>(R.id.codeInput).setText(server.state.mailbox.getValue(email))

        // Robolectric records started activities but does not open them, so MainActivity is built
        // by hand from the intent LoginActivity fired.
        val next = awaitMain("MainActivity started") { shadowOf(login).nextStartedActivity }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Home counts as reached only when a HomeFragment has given its ViewPager2 an adapter, not
        // merely when the fragment exists.
        awaitMain("home pages") {
            main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<HomeFragment>()
                .firstOrNull { it.view?.findViewById<ViewPager2>(R.id.vp_home_content)?.adapter != null }
        }
        assertTrue(login.isFinishing)
    }

    @Test
    fun aNewPhoneNumberGoesOnToRegistration() {
        val login = launch(LoginActivity::class.java.name) as LoginActivity
        login.signInOptions().findViewById<View>(R.id.signInWithPhone).performClick()
        login.screen<PhoneInputFragment>().run {
            // Country and local number are set separately. With GB (+44) the full number is
            // +447400123456, the key that the mailbox and the account lookup use below.
            findViewById<CountryCodePicker>(R.id.phoneFragmentCountryCode).setCountryForNameCode("GB")
            findViewById<EditText>(R.id.phoneFragmentPhone).setText("7400123456")
            findViewById<View>(R.id.phoneFragmentSubmit).performClick()
        }
        login.screen<CodeFragment>().findViewById<EditText>(R.id.codeFragmentInput).setText(server.state.mailbox.getValue("+447400123456"))

        // The navigation arguments of the RegistrationFragment carry the token that the code check
        // produced.
        val args = RegistrationFragmentArgs.fromBundle(awaitMain("registration") {
            login.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<RegistrationFragment>().firstOrNull()
        }.requireArguments())
        // The token must map to the server's account for this number, so the code check both
        // created that account and passed its token on.
        assertEquals(server.state.byAddress("+447400123456")!!.id, server.state.tokens[args.token])
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun theUpdatePromptStaysUpOnBack() {
        // 99 is set above the app's own version, so LoginActivity shows InvalidVersionPopup. The
        // popup is found under the package name as its fragment tag and counts only once its
        // dialog is showing.
        server.state.minimumAppVersion = "99"
        val login = launch(LoginActivity::class.java.name) as LoginActivity
        val popup = awaitMain("update prompt") {
            (login.supportFragmentManager.findFragmentByTag(login.packageName) as? InvalidVersionPopup)?.takeIf { it.dialog?.isShowing == true }
        }

        // Back is pressed on the dialog itself, and one second of looper frames gives any
        // dismissal time to happen before the check.
        popup.requireDialog().onBackPressed()
        settle(1)
        assertTrue(popup.isAdded && popup.requireDialog().isShowing)
    }
}
