/*
 * Shows a bottom sheet with a number picker of shoe sizes and sends the chosen size back to the
 * target fragment. The size system, gender and previously chosen size come from the fragment
 * arguments and are read lazily on first use. onViewCreated fills the picker and wires the two
 * buttons. Submit maps the picker position to a size string, passes it in an Intent through the
 * target fragment's onActivityResult with RESULT_OK, then dismisses; cancel only dismisses.
 */
package com.mivelio.wory.ui.main.sizes.shoes.dialog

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

class SelectShoesSizeDialog : BottomSheetDialogFragment(), View.OnClickListener {

    private val sizeSystem: String? by lazy {
        arguments?.getString(VALUE)
    }

    private val gender: String? by lazy {
        arguments?.getString(GENDER)
    }

    private val previousValue: String? by lazy {
        arguments?.getString(PREVIOUS_SELECTED_VALUE)
    }

    /**
     * Converting to a set removes repeated entries while keeping their first-seen order, so
     * positions here can differ from positions in the raw array.
     */
    private val womenListValue: Array<String> by lazy {
        resources.getStringArray(R.array.shoesSizeUSAW).toSet().toTypedArray()
    }

    private val listValues: Array<String> by lazy {
        // A null or unknown size system falls back to the US list.
        when (sizeSystem) {
            "eu" -> resources.getStringArray(R.array.shoesSizeEurope).toSet().toTypedArray()
            "uk" -> resources.getStringArray(R.array.shoesSizeUK).toSet().toTypedArray()
            "jp" -> resources.getStringArray(R.array.shoesSizeJapan).toSet().toTypedArray()
            else -> resources.getStringArray(R.array.shoesSizeUSA).toSet().toTypedArray()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater
            .inflate(R.layout.fragment_set_size_dialog_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the window background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.initPicker()
        this.setupClickListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before super.onCreate, because the dialog is built from it there.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    private fun setupClickListener() {
        requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_set_size_system_submit).setOnClickListener(this)
    }

    private fun initPicker() {
        requireView().findViewById<TextView>(R.id.tv_set_size_system_title).text = getString(R.string.shoes)
        requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).run {
            // Any non-null gender, whatever its value, switches the picker to the women's list.
            if (gender == null) {
                this.maxValue = listValues.size
                this.displayedValues = listValues
            } else {
                this.maxValue = womenListValue.size
                this.displayedValues = womenListValue
            }
            this.wrapSelectorWheel = false
            this.typeface = Typeface.createFromAsset(requireContext().assets, "aeroport_bold.ttf")
        }
        requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).value = getIndexOfPreviousValue();
    }

    override fun onClick(v: View?) {
        if (v == requireView().findViewById<TextView>(R.id.tv_set_size_system_submit)) {
            val intent = Intent()
            // The women's entry is looked up in the raw array, and its first index selects the
            // entry at that position in listValues. For example, picker value 2 gives
            // womenListValue[1]; if that string first appears at raw index 3, the extra is
            // listValues[3].
            if (sizeSystem == "us" && gender != null) {
                val listValuesUSAW = requireContext().resources.getStringArray(R.array.shoesSizeUSAW)
                val index = listValuesUSAW.toList().indexOf(womenListValue[requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).value - 1])
                intent.putExtra(VALUE, listValues[index])
            } else {
                // The picker value is one higher than the array index, so value 3 returns
                // listValues[2].
                intent.putExtra(VALUE, listValues[requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).value - 1])
            }
            this.targetFragment?.onActivityResult(this.targetRequestCode, Activity.RESULT_OK, intent)
            dismiss()
        } else if (v == requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel)) {
            dismiss()
        }

    }

    /**
     * Returns the first matching position plus one, matching the picker's offset: a match at index
     * 4 returns 5. Returns 0 when no previous value is given or none matches.
     */
    private fun getIndexOfPreviousValue(): Int {
        if (previousValue != null) {
            listValues.forEachIndexed { index, s ->
                if (s == previousValue) {
                    return index + 1
                }
            }
        }
        return 0
    }


    companion object {
        /**
         * The same key reads the size system argument and names the result extra.
         */
        private const val VALUE = "value"
        private const val GENDER = "gender"
        private const val PREVIOUS_SELECTED_VALUE = "previous_selected_value"
    }
}
