/*
 * Bottom-sheet picker for a shorts size, filled from a string array that depends on the size
 * system in the arguments. The picker is filled and preselected in onViewCreated, and submit sends
 * the chosen string to the target fragment's onActivityResult under the "value" extra. Picker
 * values are 1-based positions into shortsValues.
 */
package com.mivelio.wory.ui.main.sizes.shorts.dialog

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

class SelectShortsSizeDialog : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Read from arguments on first access; null when the caller passed no bundle or key.
     */
    private val sizeSystem: String? by lazy {
        arguments?.getString(VALUE)
    }

    private val previousValue: String? by lazy {
        arguments?.getString(PREVIOUS_VALUE)
    }

    private val shortsValues: Array<String> by lazy {
        // Only the exact string "jp" selects the JP array; null or any other system falls back to
        // the EU/USA/UK array.
        if (sizeSystem == "jp") resources.getStringArray(R.array.shortsSizeJP) else resources.getStringArray(R.array.shortsSizeEUUSAUK)
    }

    private companion object {
        private const val VALUE = "value"
        private const val PREVIOUS_VALUE = "previous_value"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_set_size_dialog_popup,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Both helpers call requireView(), so they run here, after onCreateView has returned the
        // view.
        initPicker()
        setupClickListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set here, before the dialog itself is created, so the frameless
        // bottom-sheet theme applies.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }


    private fun setupClickListener() {
        requireView().findViewById<TextView>(R.id.tv_set_size_system_submit).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel).setOnClickListener(this)
    }

    private fun initPicker() {
        requireView().findViewById<TextView>(R.id.tv_set_size_system_title).text =
            getString(R.string.shorts_size)

        requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment)
            .apply {
                // With maxValue equal to the array length, positions 1..size map to indices
                // 0..size-1.
                maxValue = shortsValues.size
                displayedValues = shortsValues
                wrapSelectorWheel = false
                typeface = Typeface.createFromAsset(requireContext().assets, "aeroport_bold.ttf")
                value = getIndexOfPreviousValue()
            }
    }

    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<TextView>(R.id.tv_set_size_system_submit) -> {
                val intent = Intent().putExtra(
                    "value",
                    shortsValues[requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).value - 1]
                )
                // With no target fragment the safe call skips delivery, but the dialog still
                // dismisses.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                dismiss()
            }
            requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel) -> dismiss()
        }
    }

    /**
     * Returns the 1-based position of previousValue, e.g. "M" in ["S","M","L"] gives 2; null or an
     * absent value gives 0.
     */
    private fun getIndexOfPreviousValue(): Int {
        if (previousValue == null) return 0
        var counter = 0
        for (i in shortsValues) {
            counter++
            if (i == previousValue) return counter
        }
        return 0
    }
}
