/*
 * Sets up the list screen: it loads info, then listeners, views, and Google Fit data.
 */
package com.mivelio.wory.ui.main.home.list

fun ListScreenFragment.loadListScreen() {
    viewModel.getInfo()
    initFragmentResultListeners()
    initView()
    getGoogleFitData()
}
