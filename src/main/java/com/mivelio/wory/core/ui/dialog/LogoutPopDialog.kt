/*
 * A confirmation dialog that gives its yes/no answer to the parent fragment manager as a fragment
 * result, then closes. The caller reads the Boolean stored under the same logoutResult key.
 */
package com.mivelio.wory.core.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.mivelio.wory.R

/**
 * Asks to confirm logging out; the answer goes back as the "logoutResult" fragment result.
 */
class LogoutPopDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.popup_logout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        view.findViewById<TextView>(R.id.popupOkay).setOnClickListener { answer(true) }
        view.findViewById<TextView>(R.id.popupCancel).setOnClickListener { answer(false) }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun answer(logout: Boolean) {
        // The result goes to a listener registered on parentFragmentManager for this key. If none
        // is registered yet, the manager keeps the latest result until one is.
        parentFragmentManager.setFragmentResult("logoutResult", bundleOf("logoutResult" to logout))
        dismiss()
    }
}
