/*
 * Shows a bottom sheet with a wheel picker of top sizes for the size system given in the
 * arguments, preselects the size chosen before, and on submit hands the chosen string back to the
 * target fragment. The arguments are read lazily, so they are looked up only on first use.
 * initPicker fills the wheel from topValues once the view exists, and onClick maps the wheel
 * position back into the same array. Cancel closes the sheet without sending a result.
 */
package com.mivelio.wory.ui.main.sizes.top.dialog

import android.app.Activity
import android.content.Intent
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

class SelectTopSizeDialog : BottomSheetDialogFragment(), View.OnClickListener {

    private val sizeSystem: String? by lazy { arguments?.getString(VALUE) }
    private val previousValue: String? by lazy { arguments?.getString(PREVIOUS_VALUE) }
    /**
     * Any system other than "eu", "jp" or "uk", including a missing argument, falls back to the
     * USA array. The picker, the preselection and the submit lookup all index this one array, so
     * their positions agree.
     */
    private val topValues: Array<String> by lazy {
        when (sizeSystem) {
            "eu" -> resources.getStringArray(R.array.topSizeEurope)
            "jp" -> resources.getStringArray(R.array.topSizeJapan)
            "uk" -> resources.getStringArray(R.array.topSizeUK)
            else -> resources.getStringArray(R.array.topSizeUSA)
        }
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
        // ColorDrawable(0) is a fully transparent color, so the window adds no background of its
        // own behind the layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        initPicker()
        setupClickListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run before super.onCreate so that the style is in place when the dialog
        // is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
    }

    private fun setupClickListener() {
        requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_set_size_system_submit).setOnClickListener(this)
    }

    private fun initPicker() {
        requireView().findViewById<TextView>(R.id.tv_set_size_system_title).text = getString(R.string.top)
        requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).apply {
            // The maximum equals the array length because positions are 1-based: with 4 sizes the
            // wheel goes up to 4, and position 4 shows the last entry.
            maxValue = topValues.size
            displayedValues = topValues
            wrapSelectorWheel = false
            typeface = Typeface.createFromAsset(requireContext().assets, "aeroport_bold.ttf")
            value = getIndexOfPreviousValue()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // Views are matched by identity against the looked-up submit and cancel views, and any
            // other view is ignored.
            requireView().findViewById<TextView>(R.id.tv_set_size_system_submit) -> {
                // Picker values are 1-based, the array is 0-based
                val intent = Intent().putExtra(
                        VALUE,
                        topValues[requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment).value - 1]
                )
                // The chosen size goes back under the same VALUE key that carried the size system
                // in.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                dismiss()
            }
            requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel) -> {
                dismiss()
            }
        }
    }

    // Returns the 1-based picker position of the previous value, or 0 if there is none
    private fun getIndexOfPreviousValue(): Int {
        if (previousValue != null) {
            topValues.forEachIndexed { index, s ->
                if (s == previousValue) {
                    // If the previous value is at array index 2, this returns 3, and the submit
                    // branch turns 3 back into index 2.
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
