/*
 * Reuses the social-error popup layout to show one message: it replaces the title text, hides the
 * subtitle and the sign-in button, and dismisses itself when the close icon is tapped.
 */
package com.mivelio.wory.ui.login.phone.popup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.mivelio.wory.R

/**
 * Shown when Google sign-in came back without the birthday and gender permissions: it says so, and
 * its close button dismisses it.
 */
class GoogleMissedPermissionPopup : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.popup_error_social, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the dialog window's background transparent, so no window frame is drawn behind the
        // layout.
        dialog?.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        view.findViewById<TextView>(R.id.title).text = getString(R.string.google_missed_permission)
        // Hiding these leaves only the title and the close icon visible.
        view.findViewById<TextView>(R.id.subtitle).visibility = View.GONE
        view.findViewById<FrameLayout>(R.id.googleSignInBtn).visibility = View.GONE
        view.findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
    }
}
