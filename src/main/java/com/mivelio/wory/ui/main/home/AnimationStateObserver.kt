/*
 * Reacts to each AnimationState emitted by the home view model by turning interaction on the home
 * screen on or off: swiping on the content pager, and the settings and share header buttons. Every
 * non-idle state disables all three, and only IDLE enables them again, so the controls stay locked
 * through playing, canceling and ending. Each emission logs the state through Timber and looks the
 * widgets up again in the fragment's current view.
 */
package com.mivelio.wory.ui.main.home

import android.widget.Button
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.mivelio.wory.R
import com.mivelio.wory.ui.main.home.sens.senses.model.AnimationState
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class AnimationStateObserver(private val homeFragment: HomeFragment):
    FlowCollector<AnimationState> {
    /**
     * This runs on the collecting coroutine, and requireView throws if the fragment has no view at
     * that moment.
     */
    override suspend fun emit(value: AnimationState) {
        when (value) {
            AnimationState.PLAYING -> {
                Timber.e("playing")
                // The safe calls skip a widget whose id is not found in the current layout instead
                // of throwing.
                homeFragment.requireView().findViewById<ViewPager2>(R.id.vp_home_content)?.isUserInputEnabled =
                    false
                homeFragment.requireView()
                    .findViewById<ImageView>(R.id.b_header_view_home_settings)?.isClickable = false
                homeFragment.requireView().findViewById<Button>(R.id.b_header_view_home_share)?.isClickable =
                    false
            }

            AnimationState.CANCELING -> {
                Timber.e("canceling")
                homeFragment.requireView().findViewById<ViewPager2>(R.id.vp_home_content)?.isUserInputEnabled =
                    false
                homeFragment.requireView()
                    .findViewById<ImageView>(R.id.b_header_view_home_settings)?.isClickable = false
                homeFragment.requireView().findViewById<Button>(R.id.b_header_view_home_share)?.isClickable =
                    false
            }

            AnimationState.ENDING -> {
                Timber.e("ended")
                homeFragment.requireView().findViewById<ViewPager2>(R.id.vp_home_content)?.isUserInputEnabled =
                    false
                homeFragment.requireView()
                    .findViewById<ImageView>(R.id.b_header_view_home_settings)?.isClickable = false
                homeFragment.requireView().findViewById<Button>(R.id.b_header_view_home_share)?.isClickable =
                    false
            }

            AnimationState.IDLE -> {
                Timber.e("idle")
                homeFragment.requireView().findViewById<ViewPager2>(R.id.vp_home_content)?.isUserInputEnabled =
                    true
                homeFragment.requireView()
                    .findViewById<ImageView>(R.id.b_header_view_home_settings)?.isClickable = true
                homeFragment.requireView().findViewById<Button>(R.id.b_header_view_home_share)?.isClickable =
                    true
            }
        }
    }
}
