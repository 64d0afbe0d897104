/*
 * Suspends while collecting the view model's animation state, passing every value to an
 * AnimationStateObserver bound to the fragment.
 */
package com.mivelio.wory.ui.main.home

class AnimationStateSubscription(
    private val viewModel: HomeFragmentViewModel,
    private val homeFragment: HomeFragment
) {

    suspend fun observe() {
        viewModel.animationState.collect(AnimationStateObserver(homeFragment))
    }

}
