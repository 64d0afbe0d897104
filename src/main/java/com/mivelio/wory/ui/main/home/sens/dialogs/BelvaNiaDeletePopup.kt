/*
 * Asks the user to confirm deleting a custom sense, and reports the choice to the parent through
 * the fragment result API. The dialog ignores back and outside touches, has a transparent window
 * background, and is stretched to full width on each start. Its buttons are wired on first resume.
 * Confirming posts the sense id it was given under "delete_custom_sense_popup". Closing dismisses
 * without posting a result.
 */
package com.mivelio.wory.ui.main.home.sens.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mivelio.wory.R
import kotlinx.coroutines.launch

class BelvaNiaDeletePopup : DialogFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.popup_delete_custom_sens, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // repeatOnLifecycle runs this block again each time the dialog returns to STARTED, so
            // the full-width window layout is applied again on every start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                dialog?.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }

        lifecycleScope.launchWhenResumed {
            initView()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With isCancelable false, back presses and outside touches do nothing, so only the two
        // buttons can close the dialog.
        isCancelable = false
        dialog.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        return dialog
    }

    private fun initView() {
        initClickListeners()
    }

    private fun initClickListeners() {
        // These lookups are nullable: if the view is gone, no listener is set and the click does
        // nothing.
        val popupClose: ImageView? = view?.findViewById(R.id.popupClose)
        popupClose?.setOnClickListener {
            dismiss()
        }

        val popupOkay: TextView? = view?.findViewById(R.id.popupOkay)
        popupOkay?.setOnClickListener {
            val bundle = bundleOf(
                    "popup_result" to -1,
                    "custom_sense_id" to (arguments?.getInt("custom_sense_id", -1) ?: -1)
            )
            parentFragmentManager.setFragmentResult("delete_custom_sense_popup", bundle)
            dismiss()
        }
    }
}
