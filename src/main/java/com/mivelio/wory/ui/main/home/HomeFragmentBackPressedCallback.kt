package com.mivelio.wory.ui.main.home

import androidx.activity.OnBackPressedCallback

/**
 * Back closes the partner panel while it is open; panelStateChanged turns it on and off with the
 * panel.
 */
class HomeFragmentBackPressedCallback(private val homeFragment: HomeFragment) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        homeFragment.collapsePartners()
    }
}
