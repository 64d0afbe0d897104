/*
 * Shows a bottom sheet with a wheel picker for choosing a panties size and returns the chosen size
 * to the fragment that opened it. The size list depends on the arguments: "jp" selects the JP
 * array, and any other value selects the EU/USA/UK array. The picker opens on the caller's
 * previous value when that value is in the list. Submit maps the picker position back to an array
 * entry, sends it through the target fragment's onActivityResult with RESULT_OK under the "value"
 * key, and then dismisses. Cancel only dismisses.
 */
package com.mivelio.wory.ui.main.sizes.panties.dialog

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

class SelectPantiesSizeDialog : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * This is read once, on first use, so the arguments must be set before the picker is built.
     */
    private val sizeSystem: String? by lazy { arguments?.getString(VALUE) }
    private val previousValue: String? by lazy { arguments?.getString(PREVIOUS_VALUE) }
    private val pantiesValues: Array<String> by lazy {
        // Any other value, including null when no argument was passed, falls through to the
        // EU/USA/UK list.
        if (sizeSystem == "jp") {
            resources.getStringArray(R.array.pantiesSizeJP)
        } else {
            resources.getStringArray(R.array.pantiesSizeEUUSAUK)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_set_size_dialog_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This clears the dialog window's own background so that only the inflated layout's
        // background is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initPicker()
        setupClickListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before the dialog is created so that the bottom sheet theme applies to
        // it.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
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
            getString(R.string.shorts_size)
        val picker = requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment)
        // Picker positions are one above array indices. With 5 sizes, positions 1 to 5 map to
        // indices 0 to 4.
        picker.maxValue = pantiesValues.size
        picker.displayedValues = pantiesValues
        picker.wrapSelectorWheel = false
        picker.typeface = Typeface.createFromAsset(requireContext().assets, "aeroport_bold.ttf")
        // When there is no match, the wheel starts at position 0.
        picker.value = getIndexOfPreviousValue()
    }

    override fun onClick(v: View?) {
        // The clicked view is compared by identity with the buttons looked up from the inflated
        // layout.
        if (v == requireView().findViewById<TextView>(R.id.tv_set_size_system_submit)) {
            val index = requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).value
            // Position 3 sends pantiesValues[2].
            val intent = Intent().putExtra(VALUE, pantiesValues[index - 1])
            // The result goes straight to the target fragment. Cancel sends nothing, so the
            // caller's field stays unchanged.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
            dismiss()
        } else if (v == requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel)) {
            dismiss()
        }
    }

    // Picker values are 1-based; 0 means no previous value matched
    private fun getIndexOfPreviousValue(): Int {
        if (previousValue != null) {
            pantiesValues.forEachIndexed { index, s ->
                if (s == previousValue) {
                    return index + 1
                }
            }
        }
        return 0
    }

    private companion object {
        private const val PREVIOUS_VALUE = "previous_value"
        /**
         * The same key names the size-system argument and the returned size extra.
         */
        private const val VALUE = "value"
    }
}
