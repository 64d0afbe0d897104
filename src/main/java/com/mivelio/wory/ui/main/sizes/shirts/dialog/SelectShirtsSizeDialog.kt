/*
 * A bottom-sheet dialog lets the user pick a shirt size from one of two string-array lists, chosen
 * by the "value" argument. The picker opens at the entry that matches the "previous_value"
 * argument. Submitting sends the chosen label back to the target fragment through
 * onActivityResult, with RESULT_OK, under the "value" extra, and then closes the dialog. Cancel
 * only closes it. onCreate sets the frameless style, and onViewCreated fills the picker and wires
 * both buttons to the one onClick.
 */
package com.mivelio.wory.ui.main.sizes.shirts.dialog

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

class SelectShirtsSizeDialog : BottomSheetDialogFragment(),
    View.OnClickListener {

    companion object {
        private const val VALUE = "value"
        private const val PREVIOUS_VALUE = "previous_value"
    }

    /**
     * Both arguments are read lazily on first use and are null when there are no arguments or the
     * key is absent.
     */
    private val sizeSystem: String? by lazy { arguments?.getString(VALUE) }
    private val previousValue: String? by lazy { arguments?.getString(PREVIOUS_VALUE) }

    /**
     * Any value other than exactly "eu", null included, selects the shirtsSizeUSAJPUK array.
     */
    private val shirtsValues: Array<String> by lazy {
        if (sizeSystem == "eu") resources.getStringArray(R.array.shirtsSizeEurope) else resources.getStringArray(
            R.array.shirtsSizeUSAJPUK
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_set_size_dialog_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initPicker()
        setupClickListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set here, because the dialog is built after onCreate and reads it
        // then.
        setStyle(
            STYLE_NO_FRAME,
            R.style.AppBottomSheetDialogTheme
        )
        super.onCreate(savedInstanceState)
    }

    private fun setupClickListener() {
        requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_set_size_system_submit)
            .setOnClickListener(this)
    }

    private fun initPicker() {
        requireView().findViewById<TextView>(R.id.tv_set_size_system_title).text =
            getString(R.string.shirts_size)
        requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).apply {
            // The maximum equals the list length, so picker values 1 to n map to array indices 0
            // to n-1. For example, five labels give values 1 to 5.
            maxValue = shirtsValues.size
            displayedValues = shirtsValues
            wrapSelectorWheel = false
            typeface = Typeface.createFromAsset(requireContext().assets, "aeroport_bold.ttf")
            value = getIndexOfPreviousValue()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // Each branch compares the clicked view against the view found by its id, so that
            // lookup decides which button was pressed.
            requireView().findViewById<TextView>(R.id.tv_set_size_system_submit) -> {
                // A picker value of 3 reads shirtsValues[2], the third label.
                val intent = Intent().putExtra(
                    VALUE,
                    shirtsValues[requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).value - 1])
                // With no target fragment the result is dropped, but the dialog still closes.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                dismiss()
            }
            requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel) -> {
                dismiss()
            }
        }
    }

    // Picker values are 1-based; 0 when there is no matching previous value
    private fun getIndexOfPreviousValue(): Int {
        return if (previousValue != null) {
            // The return inside the lambda leaves the whole function, so the first matching label
            // wins if labels repeat.
            shirtsValues.forEachIndexed { index, value ->
                if (value == previousValue) {
                    return index + 1
                }
            }
            0
        } else 0
    }
}
