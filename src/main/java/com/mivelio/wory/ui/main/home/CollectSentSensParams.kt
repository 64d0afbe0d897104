/*
 * Collects sent-sense parameters from the view model and plays the sense animation once per
 * unhandled event, using the sense, mood and both colors.
 */
package com.mivelio.wory.ui.main.home

import com.mivelio.wory.core.model.ShowSenseAnimationParams

internal suspend fun HomeFragment.collectSentSensParams(viewModel: HomeFragmentViewModel) {
    viewModel.showSentSensParams.collect { event ->
        event?.getContentIfNotHandled()?.let { params: ShowSenseAnimationParams ->
            showSensAnimationFlow(params.sense, params.mood, params.relationColor, params.userColor)
        }
    }
}
