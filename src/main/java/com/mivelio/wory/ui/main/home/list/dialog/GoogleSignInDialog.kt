/*
 * Shows a non-cancelable dialog that asks the user to sign in with Google before continuing.
 * Tapping the okay button launches the sign-in intent. If activity recognition is not yet granted
 * on API 29 or later, the permission request runs first. The sign-in activity's result code is
 * forwarded to the view model: RESULT_OK calls confirmPopup and anything else calls closePopup.
 * The view model's isEnterConfirm and isCloseConfirm LiveData then post a "googleSignIn" fragment
 * result carrying shouldRelaunchSubscriptions (true or false) and dismiss the dialog. The close
 * button and a denied permission both end through closePopup.
 */
package com.mivelio.wory.ui.main.home.list.dialog

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import com.mivelio.wory.R
import com.mivelio.wory.logEvent
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import org.koin.android.ext.android.inject

class GoogleSignInDialog: AppCompatDialogFragment(), View.OnClickListener {

    private val viewModel: GoogleSignInViewModel by inject()

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. Any result other than RESULT_OK, including a cancelled sign-in,
     * closes the popup.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.confirmPopup()
        } else viewModel.closePopup()
    }

    /**
     * Reached only from onClick on API 29 or later. Granting the permission continues straight to
     * sign-in, while denying it closes the popup without signing in.
     */
    private val activityRecognitionResultLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            resultLauncher.launch(googleSignInClient.signInIntent)
            logEvent("HK_granted")
        } else {
            logEvent("HK_not_granted")
            viewModel.closePopup()
        }
    }

    /**
     * Read only inside the launcher callbacks and onClick, so it can be declared after the
     * launchers that use it.
     */
    private val googleSignInClient: GoogleSignInClient by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.popup_google_sign_in, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the window's own background so only the inflated layout's background is drawn.
        dialog?.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        initView()
    }

    private fun initView() {
        setClickListeners()
        subscribeToLiveData()
    }

    private fun logAmplitudeEventHKShown() = logEvent("HK_popup_shown")

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists by then. It gives full screen width
        // and content height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Back presses and outside taps cannot dismiss the dialog, so it closes only through the
        // view model observers below.
        setCancelable(false)
    }

    private fun subscribeToLiveData() {
        // A false value is ignored. Only true posts the result and dismisses.
        viewModel.isCloseConfirm.observe(this) { isClosed ->
            if (isClosed) {
                val result = Bundle().also { it.putBoolean("shouldRelaunchSubscriptions", false) }
                parentFragmentManager.setFragmentResult("googleSignIn", result)
                dismiss()
            }
        }

        // Uses the same result key as the close path, so the parent tells the two apart only by
        // shouldRelaunchSubscriptions.
        viewModel.isEnterConfirm.observe(this) { confirmed ->
            if (confirmed) {
                val result = Bundle().also { it.putBoolean("shouldRelaunchSubscriptions", true) }
                parentFragmentManager.setFragmentResult("googleSignIn", result)
                dismiss()
            }
        }
    }

    private fun setClickListeners() {
        // requireView is valid here because this runs from onViewCreated.
        with(requireView()) {
            findViewById<ImageView>(R.id.googleSignInPopupClose).setOnClickListener(this@GoogleSignInDialog)
            findViewById<Button>(R.id.googleSignInPopupOkay).setOnClickListener(this@GoogleSignInDialog)
        }
    }

    override fun onClick(v: View?) {
        with(requireView()) {
            // Compares the clicked view with the looked-up views. Clicks on any other view do
            // nothing.
            when (v) {
                findViewById<Button>(R.id.googleSignInPopupOkay) -> {
                    // From API 29, sign-in starts only once activity recognition is granted.
                    if (ContextCompat.checkSelfPermission
                            (requireContext(), Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
                        resultLauncher.launch(googleSignInClient.signInIntent)
                    } else {
                        // ACTIVITY_RECOGNITION is a runtime permission only from API 29. On older
                        // versions the check above fails, and sign-in starts directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            logAmplitudeEventHKShown()
                            activityRecognitionResultLauncher.launch(Manifest.permission.ACTIVITY_RECOGNITION)
                        } else {
                            resultLauncher.launch(googleSignInClient.signInIntent)
                        }
                    }
                }
                findViewById<ImageView>(R.id.googleSignInPopupClose) -> {
                    // Closing goes through the view model, so dismissal happens in the
                    // isCloseConfirm observer.
                    viewModel.closePopup()
                }
            }
        }
    }
}
