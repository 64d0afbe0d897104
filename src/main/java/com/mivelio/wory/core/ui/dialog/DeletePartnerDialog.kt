/*
 * A confirmation dialog that returns its answer through the target-fragment mechanism. Each button
 * calls answer, which hands the result to the target's onActivityResult with the stored request
 * code and then dismisses. OK echoes the partner id from the arguments; cancel sends no data.
 */
package com.mivelio.wory.core.ui.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.mivelio.wory.R

/**
 * Asks to confirm removing a partner. The target fragment gets RESULT_OK with the partner id
 * (argument "value") back under "value", or RESULT_CANCELED.
 */
class DeletePartnerDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.popup_delete_partner, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the window background lets the layout's own shape show without the default
        // dialog frame.
        dialog?.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        view.findViewById<TextView>(R.id.popupOkay).setOnClickListener {
            answer(Activity.RESULT_OK, Intent().putExtra(VALUE, arguments?.getString(VALUE)))
        }
        view.findViewById<TextView>(R.id.popupCancel).setOnClickListener {
            answer(Activity.RESULT_CANCELED, null)
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog to the full screen width, while its height follows the layout.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @Suppress("DEPRECATION")
    private fun answer(resultCode: Int, data: Intent?) {
        // If no target fragment is set, nobody receives the answer, but the dialog still closes.
        targetFragment?.onActivityResult(targetRequestCode, resultCode, data)
        dismiss()
    }

    private companion object {
        const val VALUE = "value"
    }
}
