/*
 * Dialog showing a fixed generic error title and subtitle with a close button. Once the view is
 * created it clears the window background, sets the texts and wires the close button, and onStart
 * widens the window. Every dismissal, whether by button or otherwise, posts an empty
 * "error_profile" result to the parent FragmentManager before the base dismissal runs.
 */
package com.mivelio.wory.ui.main.main.popup

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.mivelio.wory.R

class BillingErrorPopup : DialogFragment() {

    /**
     * Gives -1 only when arguments are null; a bundle without the key yields getInt's default of
     * 0.
     */
    private val errorCode by lazy { arguments?.getInt("billing_error_popup_code") ?: -1 }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.billing_error_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, after the base class has shown the dialog window, so the full-width
        // size applies to the shown window.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun initView() {
        setOnClickListeners()
        setTitle()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Also runs on dismissals other than the close button, such as back press.
        parentFragmentManager.setFragmentResult("error_profile", Bundle())
        super.onDismiss(dialog)
    }

    private fun setTitle() {
        view!!.findViewById<TextView>(R.id.popupTitle).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.popupClose).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.popupTitle).text =
            getString(R.string.error_occured)
        // Sets the subtitle text, then replaces its top margin with default_margin_large_32dp
        // truncated to whole pixels; the cast requires the subtitle's parent to be a
        // RelativeLayout.
        view!!.findViewById<TextView>(R.id.popupSubtitle).text =
            getString(R.string.pls_try_again_later)
        (view!!.findViewById<TextView>(R.id.popupSubtitle).layoutParams as RelativeLayout.LayoutParams)
            .topMargin = resources.getDimension(R.dimen.default_margin_large_32dp).toInt()
    }

    private fun setOnClickListeners() {
        view!!.findViewById<ImageView>(R.id.popupClose).setOnClickListener {
            dismiss()
        }
    }


}
