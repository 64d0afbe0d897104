/*
 * Shows a dialog that lets the user retry Google sign-in and reports the outcome to the parent
 * fragment under the "error_profile_popup" result key. When the view is created, it signs the
 * Google client out and sizes the window. Once resumed, it wires the button and subscribes to the
 * view model. The button launches the Google sign-in intent. A successful result becomes a People
 * API service that is handed to the view model, and the view model's socialToken or
 * socialTokenError flow then posts result -1 with the model, or 0 with an error text, and
 * dismisses. A non-OK activity result posts 0 directly.
 */
package com.mivelio.wory.ui.login.phone.popup

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mivelio.wory.R
import com.mivelio.wory.logEvent
import com.mivelio.wory.ui.login.LoginActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.people.v1.PeopleService
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

class ErrorProfilePopup : DialogFragment() {

    private val googleClient: GoogleSignInClient by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }

    private val viewModel: ErrorPopupViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val resultLauncher = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                try {
                    // The returned Task carries any sign-in failure, which surfaces as
                    // ApiException inside handleSignInResult. Here only IllegalStateException is
                    // caught.
                    val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                    handleSignInResult(task)
                } catch (e: IllegalStateException) {
                    Timber.e("ex: $e")
                }
            }
            else -> {
                // Each pass over the extras overwrites error, so with several keys only the value
                // of the last key in keySet order is sent. For example, with extras a=1 then b=2
                // the error is "2".
                var error = ""
                if (result.data?.extras != null) {
                    val keys = result.data!!.extras!!.keySet()
                    if (keys != null) {
                        for (key in keys) {
                            error = result.data!!.extras!![key].toString() //setError code
                        }
                    }
                }
                // Result 0 matches RESULT_CANCELED.
                val bundle = bundleOf(
                    "google_sign_in_result" to 0,
                    "google_sign_in_error" to error,
                )
                // The parent reads "google_sign_in_result" to tell this cancel path (0) from the
                // success path (-1).
                parentFragmentManager.setFragmentResult(
                    "error_profile_popup",
                    bundle,
                )
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.popup_error_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Signing out clears the last signed-in account, so the sign-in intent asks the user to
        // choose an account again.
        googleClient.signOut()
        lifecycleScope.launch {
            // Runs each time the fragment enters STARTED, stretching the dialog window to full
            // width and content height.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                dialog?.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        // initView waits for RESUMED, so requireView and the flow collectors are only set up once
        // the dialog is showing.
        lifecycleScope.launchWhenResumed {
            initView()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The transparent decor background removes the default dialog frame so only the inflated
        // layout is visible.
        dialog.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        return dialog
    }

    private fun initView() {
        this.setClickListener()
        this.subscribeToViewModelChanges()
    }

    private fun subscribeToViewModelChanges() {
        viewModel.run {
            lifecycleScope.launchWhenResumed {
                // Null values are skipped. A non-null model is forwarded with result -1, the value
                // of RESULT_OK, and the popup closes.
                socialToken.collect { model ->
                    model?.let {
                        val bundle = bundleOf(
                            "google_sign_in_result" to -1,
                            "google_sign_in_model" to model,
                        )
                        parentFragmentManager.setFragmentResult(
                            "error_profile_popup",
                            bundle,
                        )
                        dismiss()
                    }
                }
            }
            lifecycleScope.launchWhenResumed {
                // Only a non-null contentIfNotHandled is reported, as result 0 with its string
                // form.
                socialTokenError.collect { error ->
                    error?.contentIfNotHandled?.let {
                        val bundle = bundleOf(
                            "google_sign_in_result" to 0,
                            "google_sign_in_error" to it.toString(),
                        )
                        parentFragmentManager.setFragmentResult(
                            "error_profile_popup",
                            bundle,
                        )
                        dismiss()
                    }
                }
            }
        }
    }

    private fun setClickListener() {
        requireView().findViewById<FrameLayout>(R.id.googleSignInBtn)
            .setOnClickListener {
                // If the click arrives while the fragment is not resumed, the launch waits until
                // it is.
                lifecycleScope.launchWhenResumed {
                    resultLauncher.launch(googleClient.signInIntent)
                }
            }
    }

    private fun handleSignInResult(task: Task<GoogleSignInAccount>) {
        // The block runs on the calling thread and blocks it until every step, including
        // viewModel.getSocialToken, returns or throws.
        runBlocking {
            try {
                // getResult throws ApiException when sign-in failed, which skips everything below
                // and shows the exception text in a Toast.
                val account = task.getResult(ApiException::class.java)

                // The credential asks only for the birthday read scope. selectedAccount ties it to
                // the signed-in Google account.
                val credential = GoogleAccountCredential.usingOAuth2(
                    context,
                    listOf("https://www.googleapis.com/auth/user.birthday.read")
                )

                credential.selectedAccount = task.result?.account
                val builder = PeopleService.Builder(
                    NetHttpTransport(),
                    GsonFactory(),
                    credential
                )
                // The People service uses the app name string resource as its application name.
                // The loader is shown before the token request starts.
                val peopleService = builder.setApplicationName(this@ErrorProfilePopup.getString(R.string.app_name)).build()

                (requireActivity() as LoginActivity).showLoader()

                logAmplitudeEventSocialLogin()

                // The result of this call reaches the dialog only through the socialToken and
                // socialTokenError flows collected in subscribeToViewModelChanges.
                viewModel.getSocialToken(peopleService, account)

            } catch (e: ApiException) {
                Timber.e("signInResult:failed code=$e")
                Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Timber.e("$e")
            }
        }
    }

    private fun logAmplitudeEventSocialLogin() {
        logEvent("social_login")
    }
}
