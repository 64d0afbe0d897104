/*
 * Bottom sheet offering three sign-in options. Each button posts a fragment result under the key
 * google_sign_in_options, with popup_result set to RESULT_OK and google_sign_in_options_result set
 * to email_sign_in, phone_sign_in or contact_support, and then dismisses the sheet. A caller reads
 * the choice by listening for that key on the parent fragment manager. Closing the sheet any other
 * way posts no result.
 */
package com.mivelio.wory.ui.login.onboarding.popup

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope

import com.mivelio.wory.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SignInOptionsPopup : BottomSheetDialogFragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.popup_other_options, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate, so it is already in place when the dialog is
        // built later.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        lifecycleScope.launchWhenResumed {
            initView()
        }
    }

    private fun initView() {
        setClickListeners()
    }

    private fun setClickListeners() {
        requireView().findViewById<TextView>(R.id.continueWithEmail).setOnClickListener {
            val result = Bundle().apply {
                    putInt("popup_result", Activity.RESULT_OK)
                    putString("google_sign_in_options_result",
                        "email_sign_in")
            }
            // If no listener is registered yet, the fragment manager keeps the latest result for
            // this key until one is.
            setFragmentResult("google_sign_in_options", result)
            dismiss()
        }
        // The same result shape as the email option, with phone_sign_in as the choice.
        requireView().findViewById<TextView>(R.id.signInWithPhone).setOnClickListener {
            val result = Bundle().apply {
                    putInt("popup_result", Activity.RESULT_OK)
                    putString("google_sign_in_options_result",
                        "phone_sign_in")
            }
            setFragmentResult("google_sign_in_options", result)
            dismiss()
        }
        // Contact support also reports RESULT_OK, so callers must tell it apart by the choice
        // string.
        requireView().findViewById<TextView>(R.id.contactSupport).setOnClickListener {
            val result = Bundle().apply {
                    putInt("popup_result", Activity.RESULT_OK)
                    putString("google_sign_in_options_result",
                        "contact_support")
            }
            setFragmentResult("google_sign_in_options", result)
            dismiss()
        }

    }





}
