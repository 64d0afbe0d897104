/*
 * Drives the Google sign-in step of login. A button launches the injected Google sign-in client's
 * intent, and a successful result becomes a People API client that the view model uses to look up
 * the account's person data, along with the token from the navigation arguments. The view model
 * reports back through saveInfoResult, which routes to registration or the main activity, and
 * through saveInfoError, which shows a popup or an inline message. A cancelled sign-in, or a
 * result from the error popup, falls back to registration with the token plus the name, birth,
 * email and gender held by the view model. The Google client is signed out when the view starts
 * and when the fragment is destroyed.
 */
package com.mivelio.wory.ui.login.social

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.mivelio.wory.R
import com.mivelio.wory.core.error.Failure
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.login.LoginActivity
import com.mivelio.wory.ui.login.onboarding.repository.OnboardingRepository
import com.mivelio.wory.ui.login.social.dialog.ErrorPopup
import com.mivelio.wory.ui.main.main.MainActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.people.v1.PeopleService
import kotlinx.android.synthetic.main.login_with_google_fragment.*
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import timber.log.Timber

class LoginWithGoogleFragment : BaseFragment() {

    /**
     * Koin resolves both lazily, on first access.
     */
    private val viewModel: LoginWithGoogleViewModel by inject()
    private val googleClient: GoogleSignInClient by inject()

    /**
     * Registered as a field initializer because a result launcher must be registered before the
     * fragment reaches CREATED; registering later throws IllegalStateException.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only RESULT_OK is parsed as a sign-in. Any other code, such as the user backing out of
        // the account chooser, goes to registration instead.
        if (it.resultCode == Activity.RESULT_OK) {
            try {
                // getSignedInAccountFromIntent returns a Task that is already complete, so
                // handleSignInResult can read its result right away.
                val task = GoogleSignIn.getSignedInAccountFromIntent(it.data)
                handleSignInResult(task)
            } catch (e: IllegalStateException) {
                Timber.e("ex: $e")
            }
        } else {
            // The token comes from this fragment's arguments, but the other four values come from
            // the view model rather than from the arguments.
            val bundle = Bundle().apply {
                putString("token", token)
                putString("name", viewModel.name)
                putString("birth", viewModel.birth)
                putString("email", viewModel.email)
                putString("gender", viewModel.gender)
            }
            moveToRegistration(bundle)
        }
    }

    /**
     * Navigation arguments are parsed on first read; each is null when the fragment has no
     * arguments bundle.
     */
    private val token: String? by lazy { arguments?.let { LoginWithGoogleFragmentArgs.fromBundle(it).token } }
    private val name: String? by lazy { arguments?.let { LoginWithGoogleFragmentArgs.fromBundle(it).name } }
    private val birth: String? by lazy { arguments?.let { LoginWithGoogleFragmentArgs.fromBundle(it).birth } }
    private val email: String? by lazy { arguments?.let { LoginWithGoogleFragmentArgs.fromBundle(it).email } }
    private val gender: String? by lazy { arguments?.let { LoginWithGoogleFragmentArgs.fromBundle(it).gender } }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.login_with_google_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The block runs once the fragment reaches STARTED and has no suspension points, so it
        // completes in one pass. Signing out clears any account left from an earlier attempt
        // before the user can tap sign-in.
        lifecycleScope.launchWhenStarted {
            initView()
            googleClient.signOut()
            initErrorPopupResultListener()
        }
    }

    private fun initErrorPopupResultListener() {
        // The listener is tied to viewLifecycleOwner, so it is dropped with the view. A result set
        // under "error_profile" on the parent fragment manager sends the user to registration with
        // the same bundle as a cancelled sign-in.
        parentFragmentManager.setFragmentResultListener(
            "error_profile",
            viewLifecycleOwner
        ) { _, _ ->
            val bundle = Bundle().apply {
                putString("token", token)
                putString("name", viewModel.name)
                putString("birth", viewModel.birth)
                putString("email", viewModel.email)
                putString("gender", viewModel.gender)
            }
            moveToRegistration(bundle)
        }
    }

    private fun logAmplitudeEventSignUp() {
        logEvent("Sign_Up")
    }

    fun logAmplitudeEventSocialLogin() {
        logEvent("social_login")
    }

    /**
     * getResult throws ApiException when sign-in failed, which is logged and shown in a toast. On
     * success, a credential limited to birthday read access is bound to the account and wrapped in
     * a People API client. The loader is then shown, and the view model is asked for the person
     * only when a token was passed in. The saveInfoResult and saveInfoError observers hide the
     * loader again.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        runBlocking {
            try {
                val account = completedTask.getResult(ApiException::class.java)
                val credential =
                    GoogleAccountCredential.usingOAuth2(
                        context,
                        listOf("https://www.googleapis.com/auth/user.birthday.read")
                    )
                credential.selectedAccount = completedTask.result?.account
                val people = PeopleService.Builder(
                    NetHttpTransport(),
                    GsonFactory(), credential
                )
                    .setApplicationName(getString(R.string.app_name))
                    .build()
                (requireActivity() as LoginActivity).showLoader()
                logAmplitudeEventSocialLogin()
                token?.let { viewModel.getPersonAsync(people, account, it) }
            } catch (e: ApiException) {
                Timber.e("signInResult:failed code=$e")
                Toast.makeText(requireContext(), "$e", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Timber.e("$e")
            }
        }
    }


    private fun logAmplitudeEventGoogleSignedIn() {
        logEvent("login")
    }

    override fun onClick(v: View) {

        // Views are matched by identity against the synthetic layout references.
        when (v) {

            loginWithGoogleSignInBtn -> {
                // The "Sign_Up" event is logged for the Google button; the chooser's outcome then
                // arrives in resultLauncher.
                logAmplitudeEventSignUp()
                resultLauncher.launch(googleClient.signInIntent)
            }

            loginSelectorBack -> {
                requireActivity().onBackPressed()
            }

            loginWithGoogleSignUp -> {
                moveNext()
            }
        }
    }

    private fun moveNext() {
        // Unlike the registration bundles, this uses the navigation arguments rather than the view
        // model's fields; a missing argument is passed as an empty string.
        viewModel.signInUser(token.orEmpty(), name.orEmpty(), birth.orEmpty(), email.orEmpty(), gender.orEmpty())
    }

    override fun initView() {
        // Must run after the view exists, because the synthetic view references resolve against
        // the inflated layout.
        setOnClickListeners()
        subscribeToLiveData()
    }

    private fun setOnClickListeners() {
        loginWithGoogleSignInBtn.setOnClickListener(this)
        loginWithGoogleSignUp.setOnClickListener(this)
        loginSelectorBack.setOnClickListener(this)
    }

    private fun subscribeToLiveData() {
        // Both the result observer and the error observer hide the loader on every emission, even
        // when the event content is skipped; the "login" event is also logged each time.
        viewModel.saveInfoResult.observe(viewLifecycleOwner) {
            (requireActivity() as LoginActivity).hideLoader()
            logAmplitudeEventGoogleSignedIn()

            (it.contentIfNotHandled as? OnboardingRepository.LoginSelectorDirection)?.let { item ->
                when (item.direction) {
                    OnboardingRepository.LoginSelectorDirections.REGISTRATION -> {
                        moveToRegistration(item.params)
                    }
                    OnboardingRepository.LoginSelectorDirections.MAIN -> {
                        moveToMain()
                    }
                }
            }
        }

        viewModel.saveInfoError.observe(viewLifecycleOwner) {
            (requireActivity() as LoginActivity).hideLoader()
            (it.contentIfNotHandled as? Failure)?.let { error ->
                Timber.e(error.toString())
                // The failure's string form acts as a code. Exactly "error_profile" opens
                // ErrorPopup, and initErrorPopupResultListener listens under that same key; any
                // other text is shown in loginSelectorError.
                if (error.toString() == "error_profile") {
                    ErrorPopup()
                        .show(
                            parentFragmentManager, requireContext().packageName
                        )
                } else {
                    showError(
                        loginSelectorError,
                        error.toString()
                    )
                }
            }
        }

        viewModel.isLoading.observe(viewLifecycleOwner) {
            // While loading, both buttons stop accepting taps, so a second request cannot be
            // started from them until loading ends.
            loginWithGoogleSignInBtn.isClickable = !it
            loginWithGoogleSignUp.isClickable = !it
        }
    }

    /**
     * The five keys are read back out of the bundle, and a null bundle or a missing key gives null
     * arguments. navigate throws IllegalArgumentException when the current destination lacks this
     * action, for example once navigation has already left this fragment; that case is only
     * logged.
     */
    private fun moveToRegistration(bundle: Bundle?) {
        try {
            findNavController().navigate(
                LoginWithGoogleFragmentDirections
                    .actionLoginWithGoogleFragmentToRegistrationFragment(
                        bundle?.getString("token"),
                        bundle?.getString("name"),
                        bundle?.getString("birth"),
                        bundle?.getString("email"),
                        bundle?.getString("gender"),

                        )
            )
        } catch (e: IllegalArgumentException) {
            Timber.e(e.toString())
        }
    }

    private fun moveToMain() {
        // The optional "contact_joined" UserModel and "contact_error" string extras are copied
        // from the hosting activity's intent to MainActivity. The login activity is then finished,
        // so back does not return to it.
        val mainIntent = Intent(requireContext(), MainActivity::class.java)
        val intent = requireActivity().intent
        if (intent != null && intent.hasExtra("contact_joined")) {
            mainIntent.putExtra("contact_joined", intent.getParcelableExtra("contact_joined") as UserModel?)
        }

        if (intent != null && intent.hasExtra("contact_error")) {
            mainIntent.putExtra("contact_error", intent.getStringExtra("contact_error"))
        }
        requireActivity().startActivity(mainIntent)
        requireActivity().finish()
    }

    override fun onDestroy() {
        // Signs out before the superclass teardown, so no Google account stays signed in after
        // this screen is gone.
        googleClient.signOut()
        super.onDestroy()
    }
}
