/*
 * Applies a loaded user to the home screen: when a gender is set, it hides the loader, logs the
 * user's traits to Amplitude, builds or refreshes the content pager and updates the partners list.
 */
package com.mivelio.wory.ui.main.home

import androidx.viewpager2.widget.ViewPager2

import com.mivelio.wory.R
import com.mivelio.wory.core.model.UserModel
import com.mivelio.wory.ui.main.main.MainActivity

internal fun HomeFragment.applyUserToHome(user: UserModel) {
    if (user.gender.isNotEmpty()) {
        (requireActivity() as MainActivity).hideLoader()
        logAmplitudeGenderEvent(user.gender)
        // Birthday-based events run only with a non-empty birthday; a profile ID that doesn't
        // parse as an integer is skipped.
        if (!user.birthday.isNullOrEmpty()) {
            user.profileID?.toIntOrNull()?.let { logAmplitudeIDEvent(it) }
            logAmplitudeAgeEvent(viewModel.getCorrectAge(user.birthday))
            logAmplitudeBirthdayEvent(viewModel.getReadableBirthday(user.birthday))
            logNotificationsEvent()
        }
        logAmplitudeNumberEvent(user.phoneNumber ?: "")
        logAmplitudePartnersEvent(viewModel.getReadablePartners(user.relations))
        logAmplitudeNameEvent(user.name ?: "user didn't set name")
        logAmplitudeNicknameEvent(user.nickname)
        logAmplitudeSubscriptionEvent(user.purchases.features.contains("subscription"))
        // The pager is set up on the first user update and only refreshed afterwards.
        if (view!!.findViewById<ViewPager2>(R.id.vp_home_content)?.adapter == null) {
            setupViewPager(user)
        } else {
            updateViewPager(user)
        }
        updatePartnersList(user.relations)
    }
    // Runs even when gender is empty, so the popup check happens on every user update.
    viewModel.shouldWhatIsNewPopupShouldBeShown(user)
}
