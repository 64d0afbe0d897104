/*
 * Offers another Google sign-in from a dialog and reports the outcome to the parent fragment
 * manager under the "error_social_popup" result key. When the view is created, the injected client
 * is signed out, the dialog window is widened, and the button is wired to launch the client's
 * sign-in intent through the registered launcher. The launcher's callback reads the account or
 * collects the returned extras. It then puts "google_sign_in_result", plus either a token or an
 * error string, into a bundle, posts it and dismisses the dialog.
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
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mivelio.wory.R
import com.mivelio.wory.logEvent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import timber.log.Timber

class ErrorSocialPopup(
) : DialogFragment() {

    private val googleClient: GoogleSignInClient by inject()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.popup_error_social, container, false)
    }

    /**
     * Registered in a property initializer so registration happens while the fragment is being
     * constructed, before it is created, as the Activity Result API requires.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                try {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(it.data)
                    runBlocking {
                        try {
                            val signInAccountTask: Task<GoogleSignInAccount> = task
                            // getResult with ApiException's class rethrows a failed task's
                            // ApiException, so the catch below receives sign-in status errors.
                            val account = signInAccountTask.getResult(ApiException::class.java)
                            logAmplitudeEventSocialLogin()
                            val bundle = Bundle()
                            bundle.putInt("google_sign_in_result", Activity.RESULT_OK)
                            // The value stored as the token is the account's id, and the key is
                            // left out when id is null, so receivers must handle its absence.
                            account.id?.let { token ->
                                bundle.putString("google_sign_in_token", token)
                            }
                            parentFragmentManager.setFragmentResult("error_social_popup", bundle)
                            dismiss()
                            // Signed in successfully
                        } catch (e: ApiException) {
                            // This path posts no fragment result and does not dismiss, so the
                            // dialog stays open after the toast.
                            Timber.e("signInResult:failed code=$e")
                            Toast.makeText(requireContext(), e.toString(), Toast.LENGTH_SHORT).show()
                            // Signed in failed
                        }catch (exception: Exception){
                            Timber.e("$exception")
                        }

                    }
                } catch (e: IllegalStateException) {
                    Timber.e("ex: $e")
                }
            } else {
                var result = ""
                // Each key overwrites result, so only the value of the last key visited survives;
                // with no extras, result stays empty.
                it.data?.extras?.keySet()?.forEach { key ->
                    result = "${it.data!!.extras!![key]}"
                }
                val bundle = Bundle()
                bundle.putString("google_sign_in_error", result)
                bundle.putInt("google_sign_in_result", Activity.RESULT_CANCELED)
                parentFragmentManager.setFragmentResult("error_social_popup", bundle)
                //Canceled
                dismiss()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the client's signed-in account means the next sign-in intent does not silently
        // reuse the previous account.
        googleClient.signOut()
        lifecycleScope.launch {
            this.apply {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Runs each time the fragment reaches STARTED, when the dialog window exists,
                    // setting full width and content height.
                    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }
        lifecycleScope.launch {
            initView()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent decor background lets only the inflated layout's own background show
        // around the content.
        dialog
            .window
            ?.decorView
            ?.background = ColorDrawable(Color.TRANSPARENT)
        return dialog
    }

    private fun initView() {
        setClickListeners()
    }

    private fun setClickListeners() {
        requireView().findViewById<FrameLayout>(R.id.googleSignInBtn).setOnClickListener {
            // The launch is deferred until the fragment is resumed, so the intent is not started
            // from a paused fragment.
            lifecycleScope.launchWhenResumed {
                resultLauncher.launch(googleClient.signInIntent)
            }
        }
    }

    private fun logAmplitudeEventSocialLogin() {
        logEvent(
            "social_login"
        )
    }
}
