/*
 * Shows a popup with the Italian flag and a title and subtitle chosen by device language. It
 * reports which button was pressed to the parent under the "brovidi_popup" result key. The dialog
 * cannot be cancelled by back or an outside touch, has a transparent background, and is made full
 * width each time it starts. The texts and click listeners are set on first resume. Each button
 * posts its result before dismissing, so the parent hears how the popup was left.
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
import java.util.Locale
import kotlinx.coroutines.launch

class EurovisionBrividiPopup : DialogFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.eurovision_sens_popups, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                dialog?.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }

        // Runs initView only after the dialog first reaches RESUMED. The requireView calls inside
        // it rely on the view that was inflated in onCreateView.
        lifecycleScope.launchWhenResumed {
            initView()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back presses and outside touches are ignored, so the close icon and the main button are
        // the only ways out.
        isCancelable = false
        dialog.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        return dialog
    }

    private fun initView() {
        initTexts()
        initClickListeners()
    }

    private fun initTexts() {
        // Only the language code is compared, so any Italian locale, such as it-IT or it-CH, gets
        // the Italian strings. Every other language gets the default strings.
        if (Locale.getDefault().language == Locale.ITALY.language) {
            requireView().findViewById<TextView>(R.id.title).text = getString(R.string.italian_sens_popup_title)
            requireView().findViewById<TextView>(R.id.subtitle).text = getString(R.string.italian_sens_popup_brividi_subtitle)
        } else {
            requireView().findViewById<TextView>(R.id.title).text = getString(R.string.brovidi_popup_title)
            requireView().findViewById<TextView>(R.id.subtitle).text = getString(R.string.brovidi_popup_subtitle)
        }

        // The flag image is set in both branches, whatever the language.
        requireView().findViewById<ImageView>(R.id.logo).setImageResource(R.drawable.ic_flag_italy_no_bg)
    }

    private fun initClickListeners() {
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            // popup_result 0 marks the close icon and -1 marks the main button. This value is the
            // only thing in the bundle that tells the two apart.
            parentFragmentManager.setFragmentResult("brovidi_popup", bundleOf("popup_result" to 0))
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.btn).setOnClickListener {
            parentFragmentManager.setFragmentResult("brovidi_popup", bundleOf("popup_result" to -1))
            dismiss()
        }
    }
}
