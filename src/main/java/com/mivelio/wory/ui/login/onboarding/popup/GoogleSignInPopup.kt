/*
 * Shows a bottom sheet that runs Google sign-in and reports the outcome to the parent through the
 * fragment result key "google_sign_in_dialog". Once resumed, it signs the injected client out,
 * then wires the buttons and starts collecting two view model flows. The Google button launches
 * the sign-in intent. An OK result turns the account into a People service and hands both to
 * viewModel.getSocialToken, whose socialToken or socialTokenError flow later sends the result
 * bundle and dismisses the sheet. A cancelled intent, or a tap on the signIn text, replies at once
 * without waiting for the view model.
 */
package com.mivelio.wory.ui.login.onboarding.popup

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.mivelio.wory.R
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.login.LoginActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.people.v1.PeopleService
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class GoogleSignInPopup : BottomSheetDialogFragment() {

    private val googleClient: GoogleSignInClient by inject()
    internal val viewModel: GoogleSignInPopupViewModel by viewModel()

    /**
     * Registered as a field initializer so the launcher exists before the fragment reaches
     * STARTED, which registerForActivityResult requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                try {
                    // The returned Task is never null here; a failed sign-in surfaces later as an
                    // ApiException inside handleSignInResult.
                    GoogleSignIn.getSignedInAccountFromIntent(result.data)
                        .let(::handleSignInResult)
                } catch (e: IllegalStateException) {
                    Timber.e("ex: $e")
                }

            } else {
                // The error text is the value of the last extra in the returned intent
                var errorText = ""
                result.data?.extras?.keySet()?.forEach {
                    errorText = "${checkNotNull(result.data).extras?.get(it)}"
                }
                bundleOf(
                    "google_sign_in_result" to Activity.RESULT_CANCELED,
                    "google_sign_in_error" to errorText
                ).let {
                    // Reaches the same parent manager and key as the setFragmentResult extension
                    // used elsewhere, so one listener receives every outcome.
                    parentFragmentManager.setFragmentResult("google_sign_in_dialog", it)
                }
                dismiss()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        inflater.inflate(R.layout.popup_google_sign, container, false)


    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the window background so only the inflated layout's own background is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lifecycleScope.launchWhenResumed {
            // Clears the client's cached account before the buttons are wired, so a later
            // signInIntent does not silently reuse the previous account.
            googleClient.signOut()
            initView()
        }
    }

    private fun initView() {
        setClickListeners()
        subscribeToChanges()
    }

    private fun subscribeToChanges() = with(viewModel) {
        lifecycleScope.launchWhenResumed {
            // Null emissions are skipped, so only a non-null user model produces an OK result
            // carrying "google_sign_in_model".
            socialToken.collect { user ->
                user?.let {
                    bundleOf(
                        "google_sign_in_result" to Activity.RESULT_OK,
                        "google_sign_in_model" to it
                    ).let { bundle ->
                        setFragmentResult("google_sign_in_dialog", bundle)
                        dismiss()
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            // Only content that getContentIfNotHandled returns is reported, as a cancelled result
            // whose error is the content's toString.
            socialTokenError.collect { event ->
                event?.getContentIfNotHandled()
                    ?.also { error ->
                        bundleOf(
                            "google_sign_in_result" to Activity.RESULT_CANCELED,
                            "google_sign_in_error" to error.toString()
                        ).let { bundle ->
                            setFragmentResult("google_sign_in_dialog", bundle)
                            dismiss()
                        }
                    }
            }
        }
    }


    private fun setClickListeners() = with(requireView()) {
        this.findViewById<FrameLayout>(R.id.loginWithGoogleSignInBtn)
            .setOnClickListener {
                resultLauncher.launch(googleClient.signInIntent)
            }
        this.findViewById<TextView>(R.id.signIn)
            .setOnClickListener {
                // Replies OK with no "google_sign_in_model" entry, so the listener must cope with
                // a missing model.
                bundleOf("google_sign_in_result" to Activity.RESULT_OK)
                    .let {
                        setFragmentResult("google_sign_in_dialog", it)
                    }
                dismiss()
            }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) =
        runBlocking {
            try {
                // Throws ApiException when the sign-in task failed, which jumps to the Toast
                // branch and skips the loader and token request.
                val account = completedTask.getResult(ApiException::class.java)
                val s = mutableListOf<String>()
                // The People service gets only the birthday-read scope.
                s.add("https://www.googleapis.com/auth/user.birthday.read")
                val credential: GoogleAccountCredential =
                    GoogleAccountCredential.usingOAuth2(context, s)
                        .setSelectedAccount(completedTask.result?.account)
                val peopleService = PeopleService.Builder(
                    NetHttpTransport(),
                    GsonFactory(),
                    credential
                ).setApplicationName(getString(R.string.app_name)).build()
                (requireActivity() as LoginActivity)
                    .showLoader()
                logAmplitudeEventSocialLogin()
                // The outcome arrives asynchronously through the flows collected in
                // subscribeToChanges, not as a return value here.
                viewModel.getSocialToken(peopleService, account)
            } catch (e: ApiException) {
                Timber.e("signInResult:failed code=$e")
                Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_SHORT)
                    .show()
            } catch (e: Exception) {
                Timber.e(e.toString())
            }
        }

    internal fun logAmplitudeEventSocialLogin() {
        // Records the "social_login" event once per successful Google account result, just before
        // the token request.
        logEvent("social_login")
    }
}
