package com.mivelio.wory.ui.login.social.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.mivelio.wory.R

/**
 * Tells that the Google profile lacks what the app needs; its button posts "error_profile", on which
 * the screen below goes on to registration.
 */
class ErrorPopup : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.popup_error_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        view.findViewById<FrameLayout>(R.id.googleSignInBtn).setOnClickListener {
            parentFragmentManager.setFragmentResult("error_profile", Bundle())
            dismiss()
        }
    }
}
