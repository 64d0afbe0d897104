/*
 * Shows a bottom sheet that asks the user to confirm account deletion and passes the answer back
 * to the parent fragment. Opening the sheet logs a "delete_account" event with the value "open".
 * Tapping the delete text logs the same event with "done" and sets a fragment result under
 * DELETE_RESULT, while the close icon only dismisses. The parent must listen on
 * parentFragmentManager with that key to act on the answer.
 */
package com.mivelio.wory.ui.main.settings.edit.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mivelio.wory.R
import com.mivelio.wory.logEvent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.json.JSONObject

class DeleteAccountPopup : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle comes before super.onCreate so the frameless style and bottom-sheet theme are
        // set before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun logAmplitudeDeleteOpenEvent() {
        val jsonObjects = JSONObject().apply {
            put("delete_account", "open")
        }
        logEvent(
            "delete_account",
            jsonObjects
        )
    }

    private fun logAmplitudeDeleteDoneEvent() {
        val jsonObjects = JSONObject().apply {
            put("delete_account", "done")
        }
        logEvent(
            "delete_account",
            jsonObjects
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.delete_account_popup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The background is set again once the view is created, so only the inflated layout shows
        // and not the window's default background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView()
        logAmplitudeDeleteOpenEvent()
    }

    private fun initView() {
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        requireView().findViewById<ImageView>(R.id.deleteAccountPopupClose).also {
            it.setOnClickListener {
                dismiss()
            }
        }
        requireView().findViewById<TextView>(R.id.deleteAccountBodyDelete).also {
            it.setOnClickListener {
                logAmplitudeDeleteDoneEvent()
                // DELETE_RESULT is both the request key and the bundle key for the true flag, and
                // the sheet stays open here, so closing it is left to whoever receives the result.
                parentFragmentManager.setFragmentResult(DELETE_RESULT, Bundle().apply {
                    putBoolean(DELETE_RESULT, true)
                })
            }
        }
    }

    companion object {
        /**
         * The receiving fragment must use this same string both to register its listener and to
         * read the flag.
         */
        const val DELETE_RESULT = "deleteResult"
    }
}
