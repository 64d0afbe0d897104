package com.mivelio.wory.ui.main.home

import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2
import com.mivelio.wory.R
import com.mivelio.wory.core.model.Relations
import com.mivelio.wory.ui.main.home.adapter.ViewPagerPartnersAdapter
import com.mivelio.wory.ui.main.home.sens.senses.model.Sense
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import kotlinx.coroutines.flow.firstOrNull

/**
 * The steps HomeFragment names and no other piece holds: the first resumed setup, the refresh on
 * each start, the partner panel's pager and states, and the ends of a long sense.
 */
internal fun onViewCreatedWhenResumed(homeFragment: HomeFragment) {
    homeFragment.initBackPressedListener()
    homeFragment.checkVersion()
}

internal fun initViewStarted(homeFragment: HomeFragment) {
    homeFragment.viewModel.getProfile()
    homeFragment.viewModel.getNotifications()
}

internal fun initPartnersViewPagerBlock(homeFragment: HomeFragment, relations: List<Relations>) {
    val metrics = homeFragment.resources.displayMetrics
    homeFragment.requireView().findViewById<ViewPager2>(R.id.homeFragmentDismissibleContentRelationsList).adapter =
        ViewPagerPartnersAdapter(homeFragment, (metrics.heightPixels / metrics.density).toInt())
            .apply { update(relations.toMutableList()) }
}

/**
 * Back closes the open panel; opening it logs the partners screen and starts the partners
 * tutorial on the shown partner once the user has one.
 */
internal suspend fun panelStateChanged(newState: SlidingUpPanelLayout.PanelState?, homeFragment: HomeFragment) {
    val isExpanded = newState == SlidingUpPanelLayout.PanelState.EXPANDED
    homeFragment.backPressedCallback.isEnabled = isExpanded
    if (!isExpanded) return
    homeFragment.logAmplitudePartnersListEvent()
    val user = homeFragment.viewModel.user.firstOrNull() ?: return
    if (homeFragment.partnersTutorialService.shouldRunService(user)) {
        val page = homeFragment.requireView()
            .findViewById<ViewPager2>(R.id.homeFragmentDismissibleContentRelationsList)[0]
        homeFragment.partnersTutorialService.runTutorialService(
            homeFragment.requireActivity(),
            page.findViewById(R.id.partnersDetailsMood),
            page.findViewById(R.id.partnerDetailsHeaderPulse),
            homeFragment
        )
    }
}

internal fun longAnimationStarted(homeFragment: HomeFragment) = SensAnimationStart(homeFragment)()

internal fun longAnimationEnded(homeFragment: HomeFragment) = SensAnimationEnd(homeFragment)()

/** The hold's length in seconds, 1..7, goes out as the sense's vibration length. */
internal fun longAnimationResult(
    homeFragment: HomeFragment,
    sense: Sense,
    relation: Relations?,
    packID: Int,
    name: String?,
    duration: Int
) {
    relation?.let { homeFragment.viewModel.sendSenses(sense.sensType, it.id, duration, packID, name) }
}
