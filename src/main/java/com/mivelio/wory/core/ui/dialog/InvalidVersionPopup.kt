/*
 * A blocking dialog that tells the user this app version is no longer accepted. onCreateDialog
 * makes it non-cancelable and removes the frame's background. onViewCreated wires the only button
 * to a store intent, and onStart widens the window. Nothing in the dialog dismisses it, so it
 * stays on screen after the store opens or fails to open.
 */
package com.mivelio.wory.core.ui.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.mivelio.wory.R

/**
 * Shown when the server no longer accepts this app version. It can't be dismissed; its button opens
 * the app's store page.
 */
class InvalidVersionPopup : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.popup_invalid_version, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With isCancelable false, neither the back press nor a tap outside the dialog closes it,
        // so the store button is the only action left.
        isCancelable = false
        dialog.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.popupOkay).setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=${requireContext().packageName}")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // No store app on this device to open the link.
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
