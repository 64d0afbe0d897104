/*
 * Shows a bottom sheet where the user types a custom name, with a live letter counter, and returns
 * the text to the parent fragment manager as a fragment result. Widget setup is deferred until the
 * fragment is resumed: initView marks the stage indicator active, attaches the counting watcher
 * and wires both buttons. Confirming posts the name and dismisses; closing only hides the keyboard
 * and dismisses, so no result is sent.
 */
package com.mivelio.wory.ui.main.home.sens.senses.popup

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.mivelio.wory.R
import com.mivelio.wory.core.utils.SimpleTextWatcher
import com.mivelio.wory.core.utils.hideKeyboard
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.dialog_custom_sens_name.*

class CustomSensNameDialog : BottomSheetDialogFragment() {

    // Built once per dialog instance on first use. On each edit it resets the hint colour and
    // rewrites the counter, for example typing "abc" formats letters_limit with "3", and a null
    // Editable gives "0".
    private val lettersWatcher by lazy {
        object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                customSensName.setHintTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.alternativeTextColor
                    )
                )
                customSensNameCounter?.text =
                    getString(R.string.letters_limit, s?.length?.toString() ?: "0")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set before the dialog is built, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppBottomSheetDialogNoBackgroundTheme)
        super.onCreate(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_custom_sens_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED
        )
        super.onViewCreated(view, savedInstanceState)
        // The dialog exists by the time the view is created, so its window background is made
        // transparent here.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Setup runs only once the lifecycle reaches RESUMED.
        lifecycleScope.launchWhenResumed {
            initView()
        }
    }

    private fun initView() {
        initStage()
        initEditText()
        setClickListener()
    }

    private fun setClickListener() {
        nextStep.setOnClickListener {
            val bundle = Bundle()
            // Listeners for KEY_SENS_NAME_RESULT get -1 under KEY_FOR_POPUP_RESULT alongside the
            // typed name.
            bundle.putInt(KEY_FOR_POPUP_RESULT, -1)
            bundle.putString(
                KEY_FOR_CUSTOM_SENS_NAME,
                customSensName.text.toString()
            )
            parentFragmentManager.setFragmentResult(KEY_SENS_NAME_RESULT, bundle)
            // The keyboard is hidden while the dialog window is still available, before
            // dismissing.
            dialog?.window?.let { customSensName.hideKeyboard(it) }
            dismiss()
        }
        popupClose.setOnClickListener {
            dialog?.window?.let {
                customSensName.hideKeyboard(it)
            }
            dismiss()
        }
    }

    private fun initEditText() {
        customSensName.addTextChangedListener(lettersWatcher)
    }

    private fun initStage() {
        popupStage.isActivated = true
    }

    // Result keys shared with the fragment that listens for this dialog's result.
    companion object {
        const val KEY_FOR_POPUP_RESULT = "popup_result"
        const val KEY_FOR_CUSTOM_SENS_NAME = "custom_sense_name"
        const val KEY_SENS_NAME_RESULT = "custom_sense_name_result"
    }
}
