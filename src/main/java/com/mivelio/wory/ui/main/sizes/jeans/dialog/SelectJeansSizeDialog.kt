/*
 * Shows a bottom-sheet number picker for one jeans measurement, waist or length, and returns the
 * chosen size to the target fragment. Fragment arguments decide the measurement and supply the
 * previous values. The lazy heightValues list is built from that choice and feeds both the picker
 * setup and the submit handler. Picker positions are one-based over the list, so setup converts a
 * previous value to index plus one and submit subtracts one. Submit sends the string through
 * onActivityResult and dismisses; cancel only dismisses.
 */
package com.mivelio.wory.ui.main.sizes.jeans.dialog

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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.shawnlin.numberpicker.NumberPicker

class SelectJeansSizeDialog : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        private const val VALUE = "value"
        const val PREVIOUS_WAIST_VALUE = "previous_waist_value"
        const val PREVIOUS_LENGTH_VALUE = "previous_length_value"
    }

    /**
     * WAIST only when arguments exist and hold 1 under VALUE; missing arguments or any other
     * number fall back to LENGTH.
     */
    private val selectedParameter: JeansSelectedSizeTypes by lazy {
        if (arguments != null && requireArguments().getInt(VALUE) == JeansSelectedSizeTypes.WAIST.getValue()) {
            JeansSelectedSizeTypes.WAIST
        } else {
            JeansSelectedSizeTypes.LENGTH
        }
    }

    private val previousWaistValue: String? by lazy {
        arguments?.getString(PREVIOUS_WAIST_VALUE)
    }

    private val previousLengthValue: String? by lazy {
        arguments?.getString(PREVIOUS_LENGTH_VALUE)
    }

    /**
     * Sizes as strings, built once: waist gives 22 through 60 (39 entries, since the loop stops
     * before 61 - 22), and length gives 25 through 40 (16 entries).
     */
    private val heightValues: MutableList<String> by lazy {
        val list = mutableListOf<String>()

        when(selectedParameter) {
            JeansSelectedSizeTypes.WAIST -> {
                val startWaist = 22
                for (i in 0 until (61 - startWaist)) {
                    list.add((i + startWaist).toString())
                }
            }
            JeansSelectedSizeTypes.LENGTH -> {
                val startLength = 25
                for (i in 0 until (41 - startLength)) {
                    list.add((i + startLength).toString())
                }
            }
        }

        return@lazy list
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_set_size_dialog_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        initPicker()
        setupClickListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so it is in place when the dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)

    }

    private fun setupClickListener() {
        requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_set_size_system_submit).setOnClickListener(this)
    }

    private fun initPicker() {
        requireView().findViewById<TextView>(R.id.tv_set_size_system_title).text = getString(R.string.jeans)
        requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment)
            .apply {
                // maxValue equals the list size, so positions 1 to size pair with list indices 0
                // to size - 1 under the mapping used in onClick and getIndexOfPreviousValue.
                maxValue = heightValues.size
                displayedValues = heightValues.toTypedArray()
                wrapSelectorWheel = false
                typeface = Typeface.createFromAsset(requireContext().assets, "aeroport_bold.ttf")
                value = getIndexOfPreviousValue()
            }
    }

    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<TextView>(R.id.tv_set_size_system_submit) -> {
                // Position 1 maps to list index 0; for waist, position 1 yields "22".
                val index = requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).value - 1
                val intent = Intent().putExtra(VALUE, heightValues[index])

                // The chosen string goes back under the VALUE key with the target request code;
                // with no target fragment nothing is delivered, but the dialog still closes.
                targetFragment?.onActivityResult(
                    targetRequestCode,
                    Activity.RESULT_OK,
                    intent
                )
                dismiss()
            }
            requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel) -> {
                dismiss()
            }
        }
    }

    /**
     * Returns the one-based picker position of the stored previous value for the current
     * measurement, e.g. waist "24" at index 2 gives 3; it returns 0 when the value is null or not
     * in the list.
     */
    private fun getIndexOfPreviousValue(): Int {
        when(selectedParameter) {
            JeansSelectedSizeTypes.WAIST -> {
                if (previousWaistValue != null) {
                    heightValues.forEachIndexed { index, value ->
                        if (value == previousWaistValue) return index + 1
                    }
                }
            }
            JeansSelectedSizeTypes.LENGTH -> {
                if (previousLengthValue != null) {
                    heightValues.forEachIndexed { index, value ->
                        if (value == previousLengthValue) return index + 1
                    }
                }
            }
        }

        return 0
    }
}
