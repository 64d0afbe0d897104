/*
 * Drives the third onboarding screen, where the user starts Google sign-in or picks another
 * sign-in option from a popup. A successful Google result gets a credential that can read
 * birthdays and a People API service, and both go to the view model together with the account.
 * From then on the view model's flows steer the screen. A social token leads to signInUser, and a
 * login result either opens MainActivity or navigates to registration. Errors from the launcher,
 * the popup and the view model all end up in the same header error view. initView has to run once
 * the view exists, because its listeners look up views and use viewLifecycleOwner.
 */
package com.mivelio.wory.ui.login.onboarding

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.mivelio.wory.R
import com.mivelio.wory.core.fragment.BaseFragment
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.login.LoginActivity
import com.mivelio.wory.ui.login.onboarding.popup.SignInOptionsPopup
import com.mivelio.wory.ui.login.onboarding.repository.OnboardingRepository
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
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class OnboardingThirdScreenFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Signing the injected client out every time the view is created clears any account it
        // still holds before the next signInIntent is launched.
        googleClient.signOut()
        Timber.e("onCreate")
        initView()
        logAmplitudeEventScreenVisited()
    }

    private fun logAmplitudeEventScreenVisited() {
        logEvent("onboarding_3")
    }

    private val viewModel: OnboardingViewModel by viewModel()

    private val googleClient: GoogleSignInClient by inject()
    /**
     * Registered as a property initializer, so the launcher exists before the fragment is started,
     * which the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // An IllegalStateException from reading the result is only logged, so the screen stays
            // as it was with no message.
            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                handleSignInResult(task)
            } catch (e: IllegalStateException) {
                Timber.e("ex: " + e)
            }
        } else {
            // On a non-OK result every extra is turned into a string and shown, except values
            // containing "12501". If there are no extras, nothing is shown. Because each extra
            // calls showError on the same view, a later extra overwrites an earlier one.
            result.data?.extras?.keySet()?.forEach {
                val error = result.data?.extras?.get(it)?.toString() ?: ""
                if (!error.contains("12501")) {
                    showError(requireView().findViewById(R.id.tv_header_view_onboarding_error), error)
                }
            }
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>?) {
        runBlocking {
            try {
                // getResult with ApiException::class.java rethrows a failed sign-in as
                // ApiException, which the first catch turns into a Toast.
                val account = completedTask?.getResult(ApiException::class.java)
                // The credential's account comes from the signed-in result, so the PeopleService
                // built below acts as that Google account.
                val credential = GoogleAccountCredential.usingOAuth2(
                    context,
                    listOf("https://www.googleapis.com/auth/user.birthday.read")
                )
                credential.selectedAccount = completedTask?.result?.account
                val service = PeopleService.Builder(
                    NetHttpTransport(),
                    GsonFactory(),
                    credential
                ).setApplicationName(getString(R.string.app_name))
                    .build()
                (requireActivity() as LoginActivity).showLoader()
                logAmplitudeEventSocialLogin()
                viewModel.getSocialToken(service, account)
            } catch (e: ApiException) {
                Timber.e("signInResult:failed code=$e")
                Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Timber.e(e.toString())
            }
        }
    }

    private fun logAmplitudeEventSocialLogin() {
        logEvent("social_login")
    }

    /**
     * Views are matched by identity against fresh lookups. This works because setClickListeners
     * registered these same instances.
     */
    override fun onClick(v: View) {
        when (v) {
            requireView().findViewById<FrameLayout>(R.id.loginWithGoogle) -> {
                resultLauncher.launch(googleClient.signInIntent)
            }
            requireView().findViewById<TextView>(R.id.otherOptions) -> {
                val popup = SignInOptionsPopup()
                popup.show(parentFragmentManager, requireContext().packageName)
            }
            requireView().findViewById<ImageView>(R.id.back) -> {
                requireActivity().onBackPressed()
            }
        }
    }

    private fun moveToMain() {
        Timber.e("moveToMain")
        val intent = Intent(requireContext(), MainActivity::class.java)
        // The "contact_joined" parcelable and the "contact_error" string are copied from the login
        // activity's intent to MainActivity, each only when present.
        requireActivity().intent?.let {
            if (it.hasExtra("contact_joined")) {
                val joinedContact = it.getParcelableExtra<UserModel>("contact_joined")
                intent.putExtra("contact_joined", joinedContact)
            }
            if (it.hasExtra("contact_error")) {
                val contactError = it.getStringExtra("contact_error")
                intent.putExtra("contact_error", contactError)
            }
        }
        logGoogleSignInAmplitudeEvents()
        requireActivity().startActivity(intent)
        // Finishing the login activity leaves MainActivity as the only screen, so Back does not
        // return to onboarding.
        requireActivity().finish()
    }

    private fun logGoogleSignInAmplitudeEvents() {
        val eventProperties = JSONObject()
        eventProperties.put("value", "onboarding")
        logEvent(
            "Auth_A/G",
            eventProperties
        )
    }

    private fun moveToPhoneInput() {
        Timber.e("moveToPhone")
        try {
            // navigate throws IllegalArgumentException when the action is not available from the
            // current destination, for example after a second quick tap. Here that is logged and
            // ignored.
            findNavController().navigate(
                OnboardingThirdScreenFragmentDirections.actionOnboardingThirdScreenFragmentToPhoneInputFragment()
            )
        } catch (e: IllegalArgumentException) {
            Timber.e(e.toString())
        }
    }

    private fun moveToEmailInput() {
        try {
            findNavController().navigate(OnboardingThirdScreenFragmentDirections.onboardingToEmail())
        } catch (e: IllegalArgumentException) {
            Timber.e(e.toString())
        }
    }

    private fun moveToRegistration(params: Bundle?) {
        Timber.e("moveToRegistration")
        // Navigation waits until the fragment is resumed. If socialModel is null nothing happens,
        // and a missing "token" param is sent as an empty string.
        lifecycleScope.launchWhenResumed {
            viewModel.socialModel?.let {
                try {
                    findNavController().navigate(
                        OnboardingThirdScreenFragmentDirections.onboardingToRegistration(
                            params?.getString("token") ?: "",
                            it.name,
                            it.birth,
                            it.email,
                            it.gender
                        )
                    )
                } catch (e: IllegalArgumentException) {
                    Timber.e(e.toString())
                }
            }
        }
    }

    override fun initView() {
        setClickListeners()
        setResultListeners()
        subscribeToViewModelChanges()
    }

    private fun logAdjustEvent() {
        // The event token is passed to Adjust as it is, and the call is made only on the MAIN
        // login direction.
        Adjust.trackEvent(AdjustEvent("hdoo2b"))
    }

    /**
     * Four collectors run on the view lifecycle scope and are paused while the fragment is not
     * resumed. Each one acts only on a non-null contentIfNotHandled value. socialToken feeds
     * signInUser, whose outcome the fragment then expects through socialLoginSuccess or
     * socialLoginError.
     */
    private fun subscribeToViewModelChanges() {
        viewModel.apply {
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                socialLoginSuccess.collect { event ->
                    event?.contentIfNotHandled?.let {
                        // MAIN logs the Adjust event and opens MainActivity, REGISTRATION passes
                        // the event params on to moveToRegistration, and any other direction is
                        // ignored.
                        when (it.direction) {
                            OnboardingRepository.LoginSelectorDirections.MAIN -> {
                                logAdjustEvent()
                                moveToMain()
                            }
                            OnboardingRepository.LoginSelectorDirections.REGISTRATION -> {
                                moveToRegistration(it.params)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

        viewModel.apply {
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                socialLoginError.collect { event ->
                    event?.contentIfNotHandled?.let {
                        showError(requireView().findViewById(R.id.tv_header_view_onboarding_error), it.toString())
                    }
                }
            }
        }

        viewModel.apply {
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                socialToken.collect { event ->
                    event?.contentIfNotHandled?.let {
                        viewModel.signInUser(it)
                    }
                }
            }
        }

        viewModel.apply {
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                socialTokenError.collect { event ->
                    event?.contentIfNotHandled?.let {
                        showError(requireView().findViewById(R.id.tv_header_view_onboarding_error), it.toString())
                    }
                }
            }
        }
    }

    private fun setResultListeners() {
        // The listener sits on parentFragmentManager, the same manager the popup is shown with in
        // onClick, so the popup's results reach it. Tying it to viewLifecycleOwner removes it when
        // the view is destroyed.
        parentFragmentManager.setFragmentResultListener(
            "google_sign_in_options",
            viewLifecycleOwner,
        ) { _, result ->
            // -1: an option was picked in the popup, 0: the popup reported a sign-in error
            when (result.getInt("popup_result")) {
                -1 -> {
                    // "email_sign_in" and "phone_sign_in" navigate and return early. Any other
                    // value, including null, falls through to the contact-us mail intent below.
                    when (result.getString("google_sign_in_options_result")) {
                        "email_sign_in" -> {
                            moveToEmailInput()
                            return@setFragmentResultListener
                        }
                        "phone_sign_in" -> {
                            moveToPhoneInput()
                            return@setFragmentResultListener
                        }
                    }
                    logEvent("contactUs_pressed")
                    // ACTION_SENDTO with a mailto URI limits the chooser to email apps, with the
                    // subject filled in and an empty body.
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.fromParts("mailto", "support@mail.example", null)
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Subject")
                    intent.putExtra(Intent.EXTRA_TEXT, "")
                    try {
                        requireActivity().startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No app on the device handles mailto, so there is nothing to open.
                    }
                    // The activity is finished whether or not a mail app was found, so picking
                    // contact-us always leaves the login flow.
                    requireActivity().finish()
                }

                // getInt returns 0 when "popup_result" is missing, so a bundle without that key
                // also shows the error text, which defaults to an empty string. Other values are
                // ignored.
                0 -> {
                    showError(
                        requireView().findViewById(R.id.tv_header_view_onboarding_error),
                        result.getString("google_sign_in_error", "")
                    )
                }
            }
        }
    }

    private fun setClickListeners() {
        // All three views share this fragment as their listener, so every tap goes through
        // onClick.
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.otherOptions).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(R.id.loginWithGoogle).setOnClickListener(this)
    }

}
