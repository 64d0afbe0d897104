/*
 * Shows a non-cancelable popup dialog that stretches to full width and swaps its title and
 * subtitle text when the device language is Italian. Once the fragment is resumed, it wires up two
 * controls. Each control posts a result bundle to the parent fragment manager under the
 * "kalush_popup" key and then dismisses the dialog: the close icon sends 0 and the main button
 * sends -1. Whoever shows the popup reads the choice through that fragment result.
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
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.mivelio.wory.R
import java.util.Locale
import kotlinx.coroutines.launch

class EurovisionKalushPopup : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val root = inflater.inflate(R.layout.eurovision_sens_popups, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // The layout is reapplied each time the fragment reaches STARTED, so the window keeps
            // full width and content height after every restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                dialog?.window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
        // Views are looked up with view!!, which relies on this running only after the view
        // exists.
        lifecycleScope.launchWhenResumed {
            initView()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back presses and outside taps no longer dismiss the dialog, so the two click handlers
        // are the only way out and every exit posts a result.
        isCancelable = false
        // The decor view's background is made transparent, leaving only the inflated layout's own
        // background visible.
        dialog.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        return dialog
    }

    private fun initView() {
        initClickListeners()
        checkTexts()
    }

    private fun checkTexts() {
        // Only the language code is compared, so any Italian locale matches, whatever its country.
        if (Locale.getDefault().language == Locale.ITALY.language) {
            view!!.findViewById<TextView>(R.id.title).text =
                getString(R.string.italian_sens_popup_title)
            view!!.findViewById<TextView>(R.id.subtitle).text =
                getString(R.string.italian_sens_popup_kalush_subtitle)
        }
    }

    private fun initClickListeners() {
        view!!.findViewById<ImageView>(R.id.close).setOnClickListener { onCloseClicked() }
        view!!.findViewById<TextView>(R.id.btn).setOnClickListener { onButtonClicked() }
    }

    private fun onCloseClicked() {
        val bundle = Bundle()
        bundle.putInt("popup_result", 0)
        parentFragmentManager.setFragmentResult("kalush_popup", bundle)
        dismiss()
    }

    private fun onButtonClicked() {
        val bundle = Bundle()
        bundle.putInt("popup_result", -1)
        parentFragmentManager.setFragmentResult("kalush_popup", bundle)
        dismiss()
    }

}
