/*
 * Shows a dialog with a paged what's-new carousel and tab indicators, then sends the user's choice
 * to the parent fragment manager under the key what_is_new_popup_result. The
 * is_google_account_added argument picks the visible action. One is a button that reports 0. The
 * other is an unauthorized container that signs out of Google and reports -1. Setup runs from
 * onViewCreated, so every findViewById call depends on the inflated layout. Both actions dismiss
 * the dialog right after sending their result.
 */
package com.mivelio.wory.ui.main.home.new_

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.mivelio.wory.R
import com.mivelio.wory.ui.main.home.new_.adapter.WhatsNewPopupAdapter
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.ext.android.inject

class WhatIsNewPopup : DialogFragment() {

    private val googleClient: GoogleSignInClient by inject()
    /**
     * Read once on first access; with no arguments bundle it is false, so the unauthorized
     * container is shown.
     */
    private val isGoogleAccountAdded by lazy { if (arguments != null) requireArguments().getBoolean("is_google_account_added") else false }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.popup_what_is_new, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Stretches the dialog window to full width while its height wraps the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Clears the window background so only the layout's own drawing shows.
        dialog?.window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        // Back presses and outside taps do not close the dialog, so it closes through the click
        // listeners below.
        isCancelable = false

        initView()
    }


    private fun initView() {
        initViewPager()
        setOnClickListeners()
        initBtns()
    }

    private fun initBtns(){
        if (isGoogleAccountAdded){
            requireView().findViewById<TextView>(R.id.btn).isVisible = true
            requireView().findViewById<ConstraintLayout>(R.id.unAuthorizedContainer).isVisible = false

        }else{
            requireView().findViewById<TextView>(R.id.btn).isVisible = false
            requireView().findViewById<ConstraintLayout>(R.id.unAuthorizedContainer).isVisible = true

        }
    }

    private fun initViewPager() {
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = WhatsNewPopupAdapter()
        // Links the tab strip to the pager, one tab per page; the empty configure lambda leaves
        // the tabs unlabelled.
        TabLayoutMediator(
            requireView().findViewById(R.id.tabLayout),
            requireView().findViewById(R.id.viewPager)
        ) { _, _ ->
        }.attach()
    }

    private fun setOnClickListeners() {
        requireView().findViewById<TextView>(R.id.btn).setOnClickListener {
            val resultBundle = Bundle()
            resultBundle.putInt("popup_result", 0)
            // The result is sent before dismiss so the parent's listener for this key gets 0.
            parentFragmentManager.setFragmentResult("what_is_new_popup_result", resultBundle)
            dismiss()
        }

        requireView().findViewById<ConstraintLayout>(R.id.unAuthorizedContainer).setOnClickListener {
            googleClient.signOut()
            val resultBundle = Bundle()
            resultBundle.putInt("popup_result", -1)
            parentFragmentManager.setFragmentResult("what_is_new_popup_result", resultBundle)
            dismiss()
        }
    }
}
