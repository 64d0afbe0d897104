/*
 * Bottom-sheet picker that lets the user choose a ring size from the strings "45" to "70" and
 * hands the choice back to its target fragment. An optional previous choice arrives in the
 * arguments under PREVIOUS_VALUE and preselects that size if it is in the list. Otherwise the
 * picker opens at position 9. Submit maps the picker position back to a size string and delivers
 * it under VALUE through targetFragment.onActivityResult with RESULT_OK, then dismisses. Cancel
 * dismisses without sending anything.
 */
package com.mivelio.wory.ui.main.sizes.rings.finger.dialog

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
import com.mivelio.wory.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.shawnlin.numberpicker.NumberPicker

class SelectRingSizeDialog : BottomSheetDialogFragment(), View.OnClickListener {

    private val previousValue: String? by lazy {
        arguments?.getString(PREVIOUS_VALUE)
    }

    /**
     * Built once on first use: 26 consecutive numbers starting at 45, so the list runs from "45"
     * to "70".
     */
    private val ringsValues: List<String> by lazy {
        mutableListOf<String>().apply {
            var ringsNumber = 45
            repeat(26) {
                add(ringsNumber.toString())
                ringsNumber++
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(
            R.layout.fragment_set_size_dialog_popup,
            container,
            false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initPicker()
        setupClickListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is already in place when the dialog is
        // created.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    private fun setupClickListener() {
        requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_set_size_system_submit).setOnClickListener(this)
    }

    private fun initPicker() {
        requireView().findViewById<TextView>(R.id.tv_set_size_system_title).text =
            getString(R.string.height)
        val picker =
            requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment)
        picker.apply {
            // Positions 1..26 map to list indexes 0..25, so the default position 9 shows "53".
            maxValue = ringsValues.size
            displayedValues = ringsValues.toTypedArray()
            wrapSelectorWheel = false
            value = 9
            typeface = Typeface.createFromAsset(requireContext().assets, "aeroport_bold.ttf")
            // A previous value of "50" is at index 5, so it gives position 6. A missing or
            // unmatched value returns 0, which takeIf rejects, so position 9 stays.
            getIndexOfPreviousValue().takeIf { it > 0 }?.let { value = it }
        }
    }

    override fun onClick(v: View?) {
        when {
            v == requireView().findViewById<TextView>(R.id.tv_set_size_system_submit) -> {
                val intent = Intent()
                    .putExtra(
                        VALUE,
                        ringsValues[requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).value - 1]
                    )
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                dismiss()
            }
            v == requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel) -> {
                dismiss()
            }
        }
    }

    // Picker positions are 1-based; 0 when there is no matching previous value
    private fun getIndexOfPreviousValue(): Int {
        previousValue?.let { value ->
            ringsValues.forEachIndexed { index, s -> if (s == value) return index + 1 }
        }
        return 0
    }

    companion object {
        private const val PREVIOUS_VALUE = "previous_value"
        private const val VALUE = "value"
    }
}
