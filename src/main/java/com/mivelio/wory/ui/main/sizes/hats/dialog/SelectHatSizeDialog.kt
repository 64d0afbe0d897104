/*
 * Shows a bottom sheet with a number picker of hat sizes for one size system and hands the chosen
 * size back to the target fragment. The system name and the earlier size come from the arguments
 * bundle. The system name selects which string array fills the picker, and the earlier size sets
 * where the picker starts. Picker positions are one-based against that array. Submit reads entry
 * value - 1, puts it in an Intent under the same key that carried the system name, and dismisses.
 * Cancel only dismisses.
 */
package com.mivelio.wory.ui.main.sizes.hats.dialog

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

class SelectHatSizeDialog : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Both are read lazily from arguments, so each is null when there is no bundle or no such key.
     */
    private val sizeSystem: String? by lazy { arguments?.getString(VALUE) }
    private val previousValue: String? by lazy { arguments?.getString(PREVIOUS_VALUE) }

    // Size system names as they appear in English, Ukrainian and Russian
    private val hatsValues by lazy {
        // Any name not listed, including a null sizeSystem, falls back to the USA size array.
        when (sizeSystem) {
            "UK" -> resources.getStringArray(R.array.hatsSizeUK)
            "Europe" -> resources.getStringArray(R.array.hatsSizeEurope)
            "\u0404\u0432\u0440\u043e\u043f\u0430" -> resources.getStringArray(R.array.hatsSizeEurope)
            "\u0415\u0432\u0440\u043e\u043f\u0430" -> resources.getStringArray(R.array.hatsSizeEurope)
            "Japan" -> resources.getStringArray(R.array.hatsSizeJapan)
            "\u042f\u043f\u043e\u043d\u0438\u044f" -> resources.getStringArray(R.array.hatsSizeJapan)
            "\u042f\u043f\u043e\u043d\u0456\u044f" -> resources.getStringArray(R.array.hatsSizeJapan)
            "\u041e\u041a" -> resources.getStringArray(R.array.hatsSizeUK)
            else -> resources.getStringArray(R.array.hatsSizeUSA)
        }
    }

    companion object {
        @Deprecated("don't use!")
        private const val VALUE = "value"
        @Deprecated("don't use!")
        private const val PREVIOUS_VALUE = "previous_value"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_set_size_dialog_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the window background transparent, so only what the inflated layout draws is
        // visible behind the sheet.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initPicker()
        setupClickListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate, so it is already in place when the dialog is
        // later built.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)

    }

    private fun setupClickListener() {
        requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_set_size_system_submit).setOnClickListener(this)
    }

    private fun initPicker() {
        requireView().findViewById<TextView>(R.id.tv_set_size_system_title).text =
            getString(R.string.hats_size)
        requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).apply {
            // maxValue is the array size, which matches the one-based positions that onClick and
            // getIndexOfPreviousValue use.
            maxValue = hatsValues.size
            displayedValues = hatsValues
            wrapSelectorWheel = false
            typeface = Typeface.createFromAsset(
                requireContext().assets,
                "aeroport_bold.ttf"
            )
            // Starts at the earlier size's position, or at 0 when there was no earlier size or it
            // is not in the array.
            value = getIndexOfPreviousValue()
        }
    }


    override fun onClick(v: View?) {
        if (v == requireView().findViewById<TextView>(R.id.tv_set_size_system_submit)) {
            val result = Intent().putExtra(
                    VALUE,
                    hatsValues[requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).value - 1]
            )
            // Sends the result by calling the target's onActivityResult directly; with no target
            // fragment nothing is sent, but the dialog still closes.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, result)
            dismiss()
        } else if (v == requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel)) {
            dismiss()
        }
    }

    private fun getIndexOfPreviousValue(): Int {
        var index = 0
        if (previousValue != null) {
            for (i in hatsValues) {
                // Counting before the comparison makes the result one-based: a previousValue that
                // equals the first entry returns 1, and one that equals the third returns 3.
                index++
                if (i == previousValue) {
                    return index
                }
            }
        }
        return 0
    }
}
