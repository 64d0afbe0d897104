/*
 * Dialog offering to add a Google account: it inflates its layout, clears the window background,
 * widens the window on start, and wires its buttons once resumed. A sign-in tap posts an empty
 * "add_google_account" result to the parent FragmentManager and then dismisses, while the close
 * button only dismisses.
 */
package com.mivelio.wory.ui.main.main.popup

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mivelio.wory.R
import kotlinx.coroutines.launch

class AddGoogleAccountPopup : DialogFragment() {

    /**
     * Read lazily from the arguments; a missing key counts as true, and requireArguments throws if
     * the fragment has no arguments bundle.
     */
    private val isDismissible by lazy { requireArguments().getBoolean("is_dismissible", true) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.popup_add_google, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Runs again each time the fragment reaches STARTED, so the full-width, content-height
            // size is reapplied whenever the dialog window is shown.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                dialog?.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        // Deferred until resumed, when the view exists, so the view!! lookups in initView find it.
        lifecycleScope.launchWhenResumed {
            initView()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        return dialog
    }

    private fun initView() {
        initCloseBtnVisibility()
        setClickListeners()
    }

    private fun setClickListeners() {
        view!!.findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }

        view!!.findViewById<FrameLayout>(R.id.googleSignInBtn).setOnClickListener {
            // The bundle is empty, so the key alone tells listeners on the parent FragmentManager
            // that sign-in was chosen.
            parentFragmentManager.setFragmentResult(
                "add_google_account",
                Bundle()
            )
            dismiss()
        }
    }

    private fun initCloseBtnVisibility() {
        if (isDismissible) {
            view!!.findViewById<ImageView>(R.id.close).visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when it is hidden.
            view!!.findViewById<ImageView>(R.id.close).visibility = View.INVISIBLE
        }
    }

}
