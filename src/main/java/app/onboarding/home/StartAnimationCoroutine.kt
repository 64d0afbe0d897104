/*
 * Builds the first onboarding state from four stores and emits it on the view model's state. Each
 * read runs in turn, and a failed result or a wrong cast ends the call before anything is emitted.
 */
package app.onboarding.home

import app.mood3.MoodListState
import com.mivelio.domain.models.AnimationInfo
import com.mivelio.domain.models.Profile
import com.mivelio.domain.models.SenseState
import com.mivelio.onboarding.home.ui.pages.HomeOnbordingViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal suspend fun HomeOnbordingViewModel.loadAnimation() {
    val animationInfo = preferences(Unit).getOrThrow() as AnimationInfo
    val userInfo = sessionStore(Unit).getOrThrow() as SenseState
    // Waits for the first non-null settings value, so this call suspends until one arrives.
    val profile = settingsStore(Unit).filterNotNull().first() as Profile
    val packs = userStore(Unit).first() as List<MoodListState>
    val packItems = profileStore.mapPacks(packs)

    // Every page starts hidden with its default state, and only the mood page gets the loaded
    // packs.
    val content = HomeOnbordingState(
        username = profile.firstname,
        sensePack = userInfo.senses,
        animationInfo = animationInfo,
        welcomeBubbleVisible = false,
        homePageState = HomePageState(),
        homeVisible = false,
        moodPageState = MoodPageState(packs = packItems),
        moodPageVisible = false,
        moodSelectedNotificationState = MoodSelectedNotificationState(),
        moodSelectedNotificationVisible = false,
        calsaToState = CalsaToState(),
        calsaToVisible = false,
        senseSentNotificationState = SenseSentNotificationState(),
        senseSentNotificationVisible = false
    )
    state.emit(content)
}
