/*
 * Shows a bottom sheet with a wheel picker of pants sizes for the size system named in its
 * arguments, preselecting the previous value. The picker's values map one-based onto the chosen
 * size list. Submit returns the selected size string to the target fragment through
 * onActivityResult and closes the sheet, while cancel closes it with no result.
 */
package com.mivelio.wory.ui.main.sizes.pants.dialog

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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.shawnlin.numberpicker.NumberPicker
import com.mivelio.wory.R

class SelectPantsSizeDialog: BottomSheetDialogFragment(), View.OnClickListener {
    private val sizeSystem:String? by lazy {
        arguments?.getString(VALUE)
    }
    private val previousValue:String? by lazy {
        arguments?.getString(PREVIOUS_VALUE)
    }
    /**
     * Any system other than "eu", "uk" or "jp", including a missing argument, falls back to the
     * USA list.
     */
    private val pantsValues:Array<String> by lazy {
        when(sizeSystem){
            "eu" -> resources.getStringArray(R.array.pantsSizeEurope)
            "uk" -> resources.getStringArray(R.array.pantsSizeUK)
            "jp" -> resources.getStringArray(R.array.pantsSizeJapan)
            else -> resources.getStringArray(R.array.pantsSizeUSA)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_set_size_dialog_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the dialog window's default background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initPicker()
        setupClickListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle runs before super.onCreate so the frameless theme is in place when the dialog
        // is built.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    private fun setupClickListener(){
        requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_set_size_system_submit).setOnClickListener(this)

    }
    private fun initPicker(){
        requireView().findViewById<TextView>(R.id.tv_set_size_system_title).text = getString(R.string.pants)
        val picker = requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment)
        picker.apply {
            // Values are one-based, so with five sizes the top value 5 shows the fifth entry.
            maxValue=pantsValues.size
            displayedValues=pantsValues
            wrapSelectorWheel=false
            typeface=Typeface.createFromAsset(requireContext().assets,"aeroport_bold.ttf")
            value=getIndexOfPreviousValue()
        }
    }

    override fun onClick(v: View?) {
        // Views are matched by identity against fresh lookups of the two buttons; any other view
        // is ignored.
        when(v){
            requireView().findViewById<TextView>(R.id.tv_set_size_system_submit)->{
                val picker = requireView().findViewById<NumberPicker>(R.id.wp_set_size_system_dialog_fragment)
                // The result extra reuses the key VALUE, the same key under which the size system
                // arrived, so the caller reads the chosen size from "value".
                val intent = Intent().putExtra(VALUE, pantsValues[picker.value-1])
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                dismiss()
            }
            requireView().findViewById<TextView>(R.id.tv_set_size_system_cancel)->{
                dismiss()
            }
        }
    }

    /**
     * Returns the one-based position of previousValue, so a match at index 2 gives 3; a null or
     * unlisted previousValue gives 0.
     */
    private fun getIndexOfPreviousValue():Int{
        if(previousValue!=null)
            pantsValues.forEachIndexed{index, value->
                if(value==previousValue)
                    return index+1
            }
        return 0
    }
    companion object{
        private const val VALUE = "value"
        private const val PREVIOUS_VALUE = "previous_value"
    }
}
