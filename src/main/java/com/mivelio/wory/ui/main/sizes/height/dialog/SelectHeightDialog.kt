/*
 * A bottom-sheet dialog that shows a wheel of preformatted height labels and returns the chosen
 * label to its target fragment through onActivityResult. The arguments carry the size system under
 * the "value" key and an optional earlier choice under "previous_value". The label list is built
 * lazily from the size system: "eu" and "jp" get centimetre labels, and everything else gets foot
 * labels. Picker positions run one ahead of list indices, so the preselection lookup adds one and
 * submit subtracts one.
 */
package com.mivelio.wory.ui.main.sizes.height.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.mivelio.wory.R
import com.mivelio.wory.core.utils.round
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.shawnlin.numberpicker.NumberPicker
import java.text.DecimalFormat
import timber.log.Timber

class SelectHeightDialog : BottomSheetDialogFragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_set_size_dialog_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The picker is filled before the listeners are attached, and it reads the lazy lists,
        // which need the arguments and resources to be available.
        initPicker()
        setupClickListener()
        Timber.e(sizeSystem.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set before super.onCreate so that it applies when the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)

    }

    private fun setupClickListener() {
        requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_set_size_system_submit).setOnClickListener(this)
    }

    private fun initPicker() {
        requireView().findViewById<TextView>(R.id.tv_set_size_system_title).text =
            getString(R.string.height)
        // Setting the maximum to the list size lets wheel values 1..size map to labels 0..size-1;
        // for "eu" that is 160 positions, from 70 up to 229 centimetres.
        requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).maxValue =
            heightValues.size
        val picker =
            requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment)
        picker.displayedValues = heightValues.toTypedArray()
        picker.wrapSelectorWheel = false
        picker.typeface = Typeface.createFromAsset(requireContext().assets, "aeroport_bold.ttf")
        // Both branches call the same lookup, so the size system does not change which entry is
        // preselected.
        picker.value = when (sizeSystem) {
            "eu", "uk", "jp" -> getIndexOfPreviousValue()
            else -> getIndexOfPreviousValue()
        }
    }

    override fun onClick(v: View?) {
        // Matches by view identity against the freshly looked-up submit and cancel views.
        when (v) {
            requireView().findViewById<TextView>(R.id.tv_set_size_system_submit) -> {
                val picker =
                    requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment)
                val intent = Intent()
                    .putExtra(VALUE, heightValues[picker.value - 1])
                // If no target fragment is set, no result is delivered, but the dialog is still
                // dismissed.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                dismiss()
            }
            requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel)
            -> {
                dismiss()
            }
        }
    }

    private fun getIndexOfPreviousValue(): Int {
        // Returns the 1-based position of an exact string match; for example, a match on the third
        // label returns 3. A null or unmatched previous value returns 0.
        if (previousValue != null)
            heightValues.forEachIndexed { index, s ->
                if (s == previousValue) {
                    return index + 1
                }
            }
        return 0
    }

    companion object {
        private const val VALUE = "value"
        private const val PREVIOUS_VALUE = "previous_value"
    }

    private val sizeSystem by lazy {
        arguments?.getString(VALUE)
    }

    private val previousValue by lazy {
        arguments?.getString(PREVIOUS_VALUE)
    }

    private val heightValues by lazy {
        val list = ArrayList<String>()
        when (sizeSystem) {
            "eu", "jp" -> {
                for (i in 0..159) {
                    // With i=0 the label is 70 followed by the cm string, and with i=159 it is
                    // 229.
                    list.add("${70 + i}${getString(R.string.cm)}")
                }
            }
            "uk" -> {
                // 52 steps of 0.1 starting from 2.3 end at 7.4. The "#.#" format rounds
                // accumulated floating error to one decimal and drops a trailing zero, so 3.0
                // prints as "3".
                var d = 2.3
                for (i in 0..51) {
                    list.add(DecimalFormat("#.#").format(d) + getString(R.string.ft))
                    d += 0.1
                }
            }
            else -> {
                // Any system other than the three named ones gets the same foot labels as "uk".
                var d = 2.3
                for (i in 0..51) {
                    d.round(1)
                    list.add(DecimalFormat("#.#").format(d) + getString(R.string.ft))
                    d += 0.1
                }
            }
        }
        return@lazy list
    }

}
