/*
 * Shows a full-width dialog that reuses the social-login error layout, replacing its title and
 * subtitle with the duplicate-profile error text and hiding the close icon and Google sign-in
 * button. onViewCreated drives setup: one coroutine resizes the window each time the fragment
 * reaches STARTED, and another fills in the text and attaches a button listener that reports to
 * the parent fragment manager under the key "error_duplicate_popup".
 */
package com.mivelio.wory.ui.login.phone.popup

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mivelio.wory.R
import kotlinx.coroutines.launch

class ErrorDuplicatePopup : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.popup_error_social, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // Runs again each time the fragment returns to STARTED, so the full-width size is set
            // once the dialog window exists and again after every restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                dialog?.window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                )
            }
        }

        lifecycleScope.launch {
            initView()
        }
    }
    private fun initView() {
        hideBtn()
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        requireView().findViewById<FrameLayout>(R.id.googleSignInBtn).setOnClickListener {
            lifecycleScope.launchWhenResumed {
                // The Bundle is empty, so the result key alone is the signal, and
                // launchWhenResumed holds the call until the fragment is resumed.
                parentFragmentManager.setFragmentResult("error_duplicate_popup", Bundle())
            }
        }
    }

    private fun hideBtn() {
        requireView().findViewById<TextView>(R.id.title).text =
            getString(R.string.popup_error_profile_title)
        requireView().findViewById<TextView>(R.id.subtitle).text =
            getString(R.string.error_duplicate)
        // INVISIBLE keeps the close icon's space in the layout, while GONE on the next line also
        // removes the button's space.
        requireView().findViewById<ImageView>(R.id.close).visibility = View.INVISIBLE
        requireView().findViewById<FrameLayout>(R.id.googleSignInBtn).visibility = View.GONE
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // A transparent decor background lets the layout draw its own background in place of
            // the default dialog frame.
            window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        }
}
