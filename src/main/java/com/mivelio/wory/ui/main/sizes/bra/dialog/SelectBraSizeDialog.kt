/*
 * Shows a bottom sheet with a scrolling picker of bra sizes from one size chart and returns the
 * picked label to the target fragment. The chart is chosen by the sizing-system code in the
 * fragment arguments. onCreate sets the frameless theme, and onViewCreated fills the picker and
 * wires both buttons. Picker positions are 1-based: a stored label becomes its index plus one, and
 * on submit the position minus one indexes the chart again.
 */
package com.mivelio.wory.ui.main.sizes.bra.dialog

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

class SelectBraSizeDialog : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Read from the arguments on first use; it only decides which chart braValues loads.
     */
    private val sizeType: String? by lazy {
        arguments?.getString(VALUE)
    }

    private val previousValue: String? by lazy {
        arguments?.getString(PREVIOUS_VALUE)
    }

    /**
     * Loaded on first access and then kept. Any code other than UK, US, FR, AU or INT falls
     * through to the IT chart, including a null code.
     */
    private val braValues: Array<String> by lazy {
        when (sizeType) {
            "UK" -> {
                resources.getStringArray(R.array.braSizeUK)
            }
            "US" -> {
                resources.getStringArray(R.array.braSizeUS)
            }
            "FR" -> {
                resources.getStringArray(R.array.braSizeFR)
            }
            "AU" -> {
                resources.getStringArray(R.array.braSizeAU)
            }
            "INT" -> {
                resources.getStringArray(R.array.braSizeINT)
            }
            else -> {
                resources.getStringArray(R.array.braSizeIT)
            }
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
        // Clears the window's own background so that only the inflated layout's drawing shows
        // around the sheet.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Both steps call requireView, so they can only run once the view exists.
        initPicker()
        setupClickListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before the dialog is built, which is why this comes ahead of
        // super.onCreate.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)

    }

    private fun setupClickListener() {
        val cancel = requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel)
        cancel.setOnClickListener(this)
        val submitHeightValue =
            requireView().findViewById<TextView>(R.id.tv_set_size_system_submit)
        submitHeightValue.setOnClickListener(this)
    }

    private fun initPicker() {
        val title =
            requireView().findViewById<TextView>(R.id.tv_set_size_system_title)
        title.text = getString(R.string.size)
        val numberPicker =
            requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment)
        // The top position equals the number of chart entries.
        numberPicker.maxValue = braValues.size
        numberPicker.displayedValues = braValues
        // The middle of the chart, e.g. 5 for 10 entries. The stored value's position, when found
        // below, replaces it.
        numberPicker.value = braValues.size / 2
        numberPicker.wrapSelectorWheel = false
        numberPicker.typeface = Typeface.createFromAsset(requireContext().assets, "aeroport_bold.ttf")
        val previousIndex = getIndexOfPreviousValue()
        // A stored value that is not in the chart returns zero, so the middle position is kept.
        if (previousIndex > 0) {
            numberPicker.value = previousIndex
        }
    }

    override fun onClick(view: View?) {
        if (view == requireView().findViewById<TextView>(R.id.tv_set_size_system_submit)) {
            // Sends the label at position minus one under the "value" key, e.g. position 3 sends
            // braValues[2]. With no target fragment nothing is sent, but the dialog still closes.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtra(VALUE,
                braValues[requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).value - 1]))
            dismiss()
        } else if (view == requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel)) {
            dismiss()
        }
    }

    // Picker positions are 1-based; 0 means no previous value was found.
    private fun getIndexOfPreviousValue(): Int {
        if (previousValue != null) {
            // Labels are compared exactly, and the first match wins, so a duplicate label always
            // maps to its earlier position.
            for ((index, s) in braValues.withIndex()) {
                if (s == previousValue) {
                    return index + 1
                }
            }
        }
        return 0
    }

    companion object {
        private const val VALUE = "value"
        private const val PREVIOUS_VALUE = "previous_value"
    }

}
