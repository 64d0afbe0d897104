/*
 * Shows a bottom sheet with a picker over the fixed list of bra sizing systems and returns the
 * chosen system to the target fragment. It uses the same layout, theme and button handling as
 * SelectBraSizeDialog; only the list, the title and the argument key differ. Picker positions are
 * 1-based: a stored choice found in the list becomes its index plus one. On submit, the position
 * minus one indexes the list again.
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

class SelectBraSizeTypeDialog : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * The list comes from one fixed resource, read on first access and then kept.
     */
    private val braValues: Array<String> by lazy {
        resources.getStringArray(R.array.braSizeTypes)
    }

    /**
     * Null when the caller passed no previous choice; in that case the starting position set in
     * initPicker stays.
     */
    private val previousSizeTypeValue: String? by lazy {
        arguments?.getString(PREVIOUS_SIZE_TYPE_VALUE)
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
        // Clears the window's own background so that only the layout's drawing is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        initPicker()
        setupClickListener()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate so that the frameless sheet theme is in place when the
        // dialog is built.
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
        title.text = getString(R.string.size_type)
        val numberPicker =
            requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment)
        // The top position equals the number of systems in the list.
        numberPicker.maxValue = braValues.size
        numberPicker.displayedValues = braValues
        // This starting position is replaced right after by the position of the previous
        // choice, when it is found.
        numberPicker.value = 4
        numberPicker.wrapSelectorWheel = false
        numberPicker.typeface = Typeface.createFromAsset(requireContext().assets, "aeroport_bold.ttf")
        val previousIndex = getIndexOfPreviousValue()
        // Zero means there was no match, so the fixed starting position is kept.
        if (previousIndex > 0) {
            numberPicker.value = previousIndex
        }
    }

    override fun onClick(view: View?) {
        if (view == requireView().findViewById<TextView>(R.id.tv_set_size_system_submit)) {
            // Sends the system at position minus one under "value"; the receiver gets it in its
            // onActivityResult with the target request code. If no target fragment is set, the
            // dialog closes without sending anything.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtra(VALUE,
                braValues[requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).value - 1]))
            dismiss()
        } else if (view == requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel)) {
            dismiss()
        }
    }

    // Picker positions are 1-based; 0 means no previous value was found.
    private fun getIndexOfPreviousValue(): Int {
        if (previousSizeTypeValue != null) {
            // Labels are compared exactly, and the first match gives the position.
            for ((index, s) in braValues.withIndex()) {
                if (s == previousSizeTypeValue) {
                    return index + 1
                }
            }
        }
        return 0
    }

    companion object {
        private const val VALUE = "value"
        private const val PREVIOUS_SIZE_TYPE_VALUE = "previous_size_type_value"
    }

}
